/*
 * Builds the named server environments, prod and QA, from string resources. Each environment is a
 * balanced ServerDescriptor with optional demo and live balancer addresses. getEnvironments merges
 * both into one map keyed by each environment's name.
 */
@file:JvmName("EnvironmentsKt")
package app.environment

import android.app.Application
import app.resources.StringIds
import com.fenvetro.dxmarket.client.net.address.BalancerAddress
import com.fenvetro.dxmarket.client.net.address.ServerDescriptor

private fun createServerDescriptor(
    demoLink: String,
    demoPlatform: String,
    liveLink: String,
    livePlatform: String
): ServerDescriptor {
    // An address is added only when both its platform and link are non-blank, so a descriptor can
    // hold zero, one or two entries.
    val addresses = mutableMapOf<String, BalancerAddress>()
    if (demoPlatform.isNotBlank() && demoLink.isNotBlank())
        addresses["demo"] = BalancerAddress(demoPlatform, demoLink)
    if (livePlatform.isNotBlank() && liveLink.isNotBlank())
        addresses["live"] = BalancerAddress(livePlatform, liveLink)
    return ServerDescriptor.newBalancedServer(
        addresses
    )
}

fun Application.getEnvironments(): Map<String, ServerDescriptor> = createEnvironmentMap()

fun Application.getProdEnvironment() = run {
    // All values are read from resources on each call, so they follow the current configuration.
    val prodName = getString(StringIds.configuration_prod_env_name)
    val prodDemoLink = getString(StringIds.configuration_prod_env_demo_link)
    val prodDemoPlatform = getString(StringIds.configuration_prod_env_demo_platform)
    val prodLiveLink = getString(StringIds.configuration_prod_env_live_link)
    val prodLivePlatorm = getString(StringIds.configuration_prod_env_live_platform)
    prodName to createServerDescriptor(
        prodDemoLink,
        prodDemoPlatform,
        prodLiveLink,
        prodLivePlatorm
    )
}

/**
 * If the prod and QA names resolve to the same string, mapOf keeps the later QA entry.
 */
private fun Application.createEnvironmentMap() = mapOf(
    getProdEnvironment(),
    getQaEnvironment()
)

fun Application.getQaEnvironment() = run {
    val qaName = getString(StringIds.configuration_qa_env_name)
    val qaDemoLink = getString(StringIds.configuration_qa_env_demo_link)
    val qaDemoPlatform = getString(StringIds.configuration_qa_env_demo_platform)
    val qaLiveLink = getString(StringIds.configuration_qa_env_live_link)
    val qaLivePlatform = getString(StringIds.configuration_qa_env_live_platform)
    qaName to createServerDescriptor(
        qaDemoLink,
        qaDemoPlatform,
        qaLiveLink,
        qaLivePlatform
    )
}

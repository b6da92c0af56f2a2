/*
 * Builds a Koin module whose declarations come from ValidationModuleDefinition.
 */
package app.di

import org.koin.dsl.module

val validationModule = module(
    moduleDeclaration = ValidationModuleDefinition
)

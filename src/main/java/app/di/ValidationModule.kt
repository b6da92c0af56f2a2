package app.di

import dsl.module

/**
 * Declarations come from ValidationModuleDefinition instead of an inline lambda.
 */
val validationModule = module(
    moduleDeclaration = ValidationModuleDefinition
)

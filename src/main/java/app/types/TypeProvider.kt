/*
 * Typed element that also exposes a b0_2 simple type.
 */
package app.types

import pd.b0_2

interface TypeProvider: TypedElement {
    val simpleType: b0_2
}

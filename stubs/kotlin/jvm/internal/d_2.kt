// Stands in for Kotlin's class reference type (the KClass that knows its Java class).
package kotlin.jvm.internal

typealias d_2 = ClassBasedDeclarationContainer

// Stands in for Firebase's component factory and the component container it builds from.
package com.google.firebase.components

interface ComponentFactory {
    fun create(container: ComponentContainer): Any?
}

/**
 * Has no methods here, unlike Firebase's ComponentContainer, which gets dependencies by type.
 */
interface ComponentContainer

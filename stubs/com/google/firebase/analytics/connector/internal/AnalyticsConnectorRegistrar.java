// Stands in for Firebase's analytics connector registrar; with no analytics here its factory builds a connector that does nothing.
package com.google.firebase.analytics.connector.internal;

public final class AnalyticsConnectorRegistrar {
    public static Object _lambda$getComponents$0(Object container) {
        // Ignores container and returns a registrar, unlike Firebase's factory, which builds the
        // connector from the container's dependencies.
        return new AnalyticsConnectorRegistrar();
    }
}

/*
 * Declares an empty final class whose private constructor blocks any instantiation.
 */
package android;

public final class UnusedStubUpdated {

    private UnusedStubUpdated() {
        // do nothing
    }

}

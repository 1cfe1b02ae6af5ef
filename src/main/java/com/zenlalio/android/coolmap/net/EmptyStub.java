/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.zenlalio.android.coolmap.net;

public class EmptyStub {

}

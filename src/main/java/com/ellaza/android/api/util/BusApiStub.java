/*
 * Declares no fields, constructors or methods; it is an empty class.
 */
package com.ellaza.android.api.util;

public class BusApiStub {
}

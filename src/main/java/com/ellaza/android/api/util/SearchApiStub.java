package com.ellaza.android.api.util;

/**
 * Stub.
 */
public class SearchApiStub {
}

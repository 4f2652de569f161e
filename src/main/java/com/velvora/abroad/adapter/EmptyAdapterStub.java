/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velvora.abroad.adapter;

class EmptyAdapterStub {
}

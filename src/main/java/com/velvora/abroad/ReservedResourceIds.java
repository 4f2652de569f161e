/*
 * Declares a final class with no fields, methods or declared constructors.
 */
package com.velvora.abroad;

public final class ReservedResourceIds {
}

/*
 * Declares an empty final class with no fields or methods.
 */
package com.velvora.community;

public final class EmptyHolder {

}

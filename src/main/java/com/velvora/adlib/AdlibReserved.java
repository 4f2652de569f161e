/*
 * Declares an empty final class: no fields or methods, only the implicit constructor.
 */
package com.velvora.adlib;

public final class AdlibReserved {
}

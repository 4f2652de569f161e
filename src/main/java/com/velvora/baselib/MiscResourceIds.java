/*
 * Empty final class declaring no constants, fields or methods.
 */
package com.velvora.baselib;

public final class MiscResourceIds {
}

/*
 * Declares an empty final class with no constants or methods.
 */
package com.velvora.login;

public final class LoginConstants {
}

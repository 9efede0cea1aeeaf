/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.selnodor.apstanbluetooth;

public final class AppClass_ComponentTreeDeps {
}

/*
 * Empty class with no members, so nothing in it is stored or called.
 */
package com.pelvidex.app;

public final class PelviDexApplication_ComponentTreeDeps {
}

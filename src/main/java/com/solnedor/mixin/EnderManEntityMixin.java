/*
 * An empty abstract class in the mixin package that declares no members.
 */
package com.solnedor.mixin;

public abstract class EnderManEntityMixin {
}

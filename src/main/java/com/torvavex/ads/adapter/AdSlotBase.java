/*
 * Empty abstract base type with no members, so it adds no behaviour.
 */
package com.torvavex.ads.adapter;

abstract public class AdSlotBase {
}

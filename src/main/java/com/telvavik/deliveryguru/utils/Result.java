/*
 * Abstract base with no members, extended here by EmptyResult and ValueResult.
 */
package com.telvavik.deliveryguru.utils;

public abstract class Result {
}

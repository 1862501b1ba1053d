/*
 * Declares an empty class with no fields, constants or methods.
 */
package com.sc.e21education.utils;

public class EventType {
}

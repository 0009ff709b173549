/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

public  class DefaultScrollerViewProvider {
}

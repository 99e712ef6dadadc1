/*
 * Declares an empty class with no fields or methods.
 */
package app.util;

public class EmptyMarkerOne {

}

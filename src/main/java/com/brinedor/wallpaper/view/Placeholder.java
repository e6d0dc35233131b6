/*
 * Empty public class with no fields or methods.
 */
package com.brinedor.wallpaper.view;

public class Placeholder {
}

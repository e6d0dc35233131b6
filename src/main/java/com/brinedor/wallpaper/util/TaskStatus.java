/*
 * Names three task states: pending, running and finished.
 */
package com.brinedor.wallpaper.util;

public enum TaskStatus {
    PENDING, RUNNING, FINISHED
}

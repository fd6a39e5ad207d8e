package com.cyrino.saemobile.widget;

/**
 * Handed to an AccordionWithDelete row by its adapter; it has no methods.
 */
public interface MarkReadListener {
}

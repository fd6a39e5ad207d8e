/*
 * Holds a row's accordion view and is stored as that row's tag; its constructor ignores the
 * adapter.
 */
package com.cyrino.saemobile.fragments;

import com.cyrino.saemobile.widget.AccordionWithDelete;

final class ViewHolder {

    AccordionWithDelete accordion;

    ViewHolder(NotifyAdapter adapter) {

    }
}

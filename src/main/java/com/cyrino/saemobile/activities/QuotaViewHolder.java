/*
 * Holds a quota row's accordion widget, so QuotaAdapter looks it up only once per inflated row.
 */
package com.cyrino.saemobile.activities;

import com.cyrino.saemobile.widget.AccordionWithSublistQuota;

/**
 * 
 * 说明的元素
 * 
 */
final class QuotaViewHolder {
	AccordionWithSublistQuota expandableList;

}

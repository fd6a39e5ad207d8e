/*
 * Empty base class with a no-argument constructor, which CategoryItem extends.
 */
package com.cyrino.saemobile.activities;

class BaseModel {

	public BaseModel() {
		
	}

}

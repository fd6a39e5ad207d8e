package com.b.a.b.a;

/**
 * Order in which queued display tasks run; the library's QueueProcessingType of the same name.
 */
public enum h
{
	LIFO
}

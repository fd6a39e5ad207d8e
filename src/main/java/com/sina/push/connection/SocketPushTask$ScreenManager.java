package com.sina.push.connection;

/**
 * Declares no fields or methods, so it holds no state and does nothing.
 */
class SocketPushTask$ScreenManager
{
}

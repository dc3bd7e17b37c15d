package com.jalrevel.com.tecnohq;

/**
 * Constructed by the Cart page; it holds nothing yet.
 */
public class Icon_Manager {
}

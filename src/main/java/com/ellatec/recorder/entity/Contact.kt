/*
 * Mutable name and phone pair; both are var, so equality and hash change when edited.
 */
package com.ellatec.recorder.entity

data class Contact(var name: String, var phoneNumber: String)

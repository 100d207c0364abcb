/*
 * Kind of a ChatItem; Conversation reports INDIVIDUAL.
 */
package com.cybetor.models.chat;

public enum ChatType {
    INDIVIDUAL, GROUP
}

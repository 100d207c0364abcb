/*
 * Three modes for working with a task: add, view or edit.
 */
package com.fenvarix.constants;

public enum TaskModes {
  ADD,
  VIEW,
  EDIT
}

/*
 * Adds no fields to BaseResponse, so its reply carries only the shared response fields.
 */
package com.cybetor.models.notes;

import com.cybetor.models.BaseResponse;

public class NoteResponse extends BaseResponse {
}

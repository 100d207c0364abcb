/*
 * Empty BaseResponse subclass; a reply read into it keeps only the shared response fields.
 */
package com.cybetor.models.notes;

import com.cybetor.models.BaseResponse;

public class NoteResponseDelete extends BaseResponse {
}

package com.fenvarix.ui.screens.salon.documents;

import com.cybetor.pojos.NormalResponseVo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of ws_documents/getMenuDocuments: the top level of the staff document tree.
 */
public class StaffDocumentsVo extends NormalResponseVo {
    @SerializedName("data")
    private List<ChildrenVo> documentList = new ArrayList<>();

    public List<ChildrenVo> getDocumentList() {
        return documentList;
    }
}

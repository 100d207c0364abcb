package com.cybetor.models.specials;

import com.cybetor.models.BaseResponse;

public class SpecialsResponse extends BaseResponse {
}

package com.cybetor.models.login;

import android.content.Context;

import com.cybetor.constants.Constants;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.utils.Utils;

public class LoginRequest extends BaseRequest {
  String email;
  String password;
  String salon_code;
  String device_type;
  String push_token;

  /**
   * Possible values:
   * 1 to Login as a master account on staff app
   * 0 to anything else...
   */
  private final String is_login_master_staff_app;

  public LoginRequest(Context context, String email, String password, String salonCode, String deviceType, String pushToken) {
    this.email = email;
    this.password = password;
    this.salon_code = salonCode;
    this.device_type = deviceType;
    this.push_token = pushToken;

    /**
     * Pass the value to the server if this app's package name is MASTER or DEMO
     */
    Utils.log("context.getPackageName() : " + context.getPackageName());
    Utils.log("Constants.Salons.DEMO.getSalonPackageName() : " + Constants.Salons.DEMO.getSalonPackageName());
    // Exact match on the running package name. Only the DEMO or MASTER package sends "1", and any
    // other package, including a suffixed variant, sends "0". Both branches must assign the final
    // field.
    if (context.getPackageName().equals(Constants.Salons.DEMO.getSalonPackageName())
        || context.getPackageName().equals(Constants.Salons.MASTER.getSalonPackageName()))
      is_login_master_staff_app = "1";
    else
      is_login_master_staff_app = "0";
  }
}

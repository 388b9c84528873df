package com.obrelor.smarthome.app.glide;

import module.BaseAppModule;

public class GlideApplication extends BaseAppModule {
}

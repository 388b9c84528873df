/*
 * Empty Glide module class with no configuration of its own.
 */
package com.obrelor.smarthome.app.glide;

import com.bumptech.glide.module.AppGlideModule;

public class GlideApplication extends AppGlideModule {
}

package com.obrelor.smarthome.app.network.bean.scene;

/**
 * One icon in a logo picker (scene or device), not sent to the server. name is the resource stem
 * or, for a custom picture, the file path; id is the scene image number (0 for device icons);
 * sceneName is the name saved for the choice.
 */
public class SceneLogo {
    private String name;
    private int id;
    private String sceneName;
    /**
     * Starts false and the constructor never sets it, so only setChecked changes it.
     */
    private boolean checked;

    /**
     * All three values are fixed here; only the checked flag can change later.
     */
    public SceneLogo(String name, int id, String sceneName) {
        this.name = name;
        this.id = id;
        this.sceneName = sceneName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSceneName() {
        return sceneName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

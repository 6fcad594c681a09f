/*
 * Scenes in which a pre-audit is started.
 */
package kd.fi.fgptas.business.enums;

/**
 * 预审核场景
 */
public enum PreAuditScene {
    BILL_SUBMIT("billsubmit"),
    ISOMERISM("isomerism");

    private final String scene;

    PreAuditScene(String scene) { this.scene = scene; }
    public String getScene() { return scene; }
}

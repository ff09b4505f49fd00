/*
 * Contract for an editor tool: cancel, apply and the tools it offers, plus EditorListener.
 */
package imagetools;

import listener.EditorListener;

import java.util.List;

import tool.Tool;

public interface ToolAbility extends EditorListener {

    void onCancel();

    List<Tool> getTools();

    void onApply();
}

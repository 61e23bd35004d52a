/*
 * Holds a sort priority and a target column label; the priority can only be set here.
 */
package fenbevel.excel;

public final class SortEntry {
	/**
	 * 优先级
	 */
	public int priority;
	/**
	 * 目标列的标号
	 */
	public String label;
	public final void setPriority(int priority){
		this.priority=priority;
	}
	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}
}

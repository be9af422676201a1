package com.cylazo.mmiap.pscq;

/**
 * Animation data filled by Util.createAnimation (.ani) and Util.createAnimation1 (.bin2).
 */
public class Animation {
	// 模块：每 5 个 short 为 [图片槽, x, y, w, h]
	public short[] mod;
	// 帧：每 4 个 short 为 [模块号, 翻转标志, dx, dy]
	public short[][] fra;
	// 动作：每 2 个 short 为 [帧号, 延时]
	public short[][] act;
	// 每个动作的页数
	public byte[] nFra;
	// 每帧的攻击框/受击框 {左, 上, 右, 下}，R 朝右，L 为镜像
	public short[][] aBoxR, aBoxL, cBoxR, cBoxL;
}

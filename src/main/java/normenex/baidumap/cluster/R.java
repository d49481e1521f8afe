package normenex.baidumap.cluster;

public final class R {
	public static final class drawable {
		public static final int ic_transparent = 0x7f02009b;
	}

	public static final class layout {
		public static final int bubble = 0x7f04003b;
		public static final int text_bubble = 0x7f0400b2;
	}

	public static final class id {
		public static final int text = 0x7f0e00ed;
	}

	public static final class style {
		public static final int Bubble_TextAppearance_Dark = 0x7f0a00b2;
		public static final int Bubble_TextAppearance_Light = 0x7f0a00b3;
		public static final int ClusterIcon_TextAppearance = 0x7f0a00b4;
	}
}

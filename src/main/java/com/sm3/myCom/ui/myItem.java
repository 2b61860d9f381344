/*
 * Abstract base for items shown inside a container, sized separately for portrait and landscape
 * and picking the size by the stored orientation. paint draws an optional header band (front
 * image, back image, and a title that is clipped and can scroll sideways), a red separator under
 * it, an optional gradient background and a focus border, then hands the remaining area to the
 * subclass's draw. While painting, it also records the hit rectangles that is_pointerPressed
 * tests, so touch results follow the most recent paint. Focus changes load or release the item's
 * command on the container. animate slides the title back and forth between 0 and scrollRange, 5
 * pixels per call.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IAnimator;
import com.sm3.myCom.Interface.ICanvas;
import com.sm3.myCom.Interface.IContainer;
import com.sm3.myCom.Interface.IItem;
import com.sm3.myCom.Interface.IItemStateListener;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class myItem implements IAnimator,IItem
{
	//条目的高宽
	protected int portraitWidth, portraitHeight; //竖屏时的宽高。
	//条目标题索引值，就是第几个标题的意思
	protected int titleIndex;
	//条目在一个组件集中的位置索引。索引从0开始
	protected int index;
	/**
	 * Shared by every item: paint, drawBorder and getStartx all read it as the left inset, so
	 * changing it moves all items at once.
	 */
	public static int startX = 8;
	public static int hspace = 4;
	/**
	 * Bit flags tested in paint: the TYPE_BORDERLESS bit suppresses the focus border, and an exact
	 * value of TYPE_SCROLL draws a black outline instead. TYPE_TXT has the same value as
	 * TYPE_BORDERLESS, so a TYPE_TXT style also has no focus border.
	 */
	private int style;
	/**
	 * Starts equal to portraitHeight; setBothHeight keeps the two in step, but setHeight and
	 * resize change only the size.
	 */
	protected int viewableHeight = 0; //可视高度
	protected boolean focused = false;
    //条目所在的组件集，什么叫组件，包括form、canvas等都实现了组件,这些组件都可以容纳条目
    protected IContainer container;

    /**
     * Null means there is no title text; otherwise paint shows titles[titleIndex].
     */
    protected String[] titles; //标题。
    private Image frontImage; //条目的标题前图片
    private Image backImage; //标题后面的图片，可有可无。
	protected IItemStateListener listener; //监听器
	private myCommand itemCommand;
	private boolean visible = true;
	public int itemType;//条目的特征名称
	public static final int TYPE_BORDER = 0;
	public static final int TYPE_BORDERLESS = 1; //无边框
	public static final int TYPE_BORDER_HL = 1 << 1;
	public static final int TYPE_TITLE_LEFT = 1 << 2; //标题居左显示。
	public static final int TYPE_TITLE_CENTER = 1 << 3; //标题居中显示。
	public final static int TYPE_TXT = 1;
	public final static int TYPE_LST = 2;
	public final static int TYPE_CMD = 3;
	public final static int TYPE_SPN = 4;
    public static final int TYPE_SCROLL = 8; //滚动条

    /**
     * Expected to hold start and end colours at [0] and [1]. When set, paint fills a gradient
     * behind the body, and neither the focus border nor drawBorder is drawn.
     */
    private int[] backgroundColor = null;
    //横屏时的实际长度、高度
    protected int landscapeWidth, landscapeHeight;
    /**
     * Only set_pointerPost writes these; paint never resets them, so the item's own hit box stays
     * as the caller last set it.
     */
    private int itemLeft, itemTop, itemRight, itemBottom; //条目本身边框左上右下的值。
    protected int pressedPart = -1; //正被按下的部位，属性为-1表示没被按下。
    private int frontLeft, frontTop, frontRight, frontBottom; //标题前图片左上右下的值
    private int backLeft, backTop, backRight, backBottom; //标题后图片左上右下的值
    public static final int title_back_img_press = 3; //标题后图片被按中
    public static final int title_press = 2;
    public static final int title_front_img_press = 1; //标题前图片被按中
    public static final int other_press = 0;
    /**
     * Order is left, top, right, bottom. paint refills it each time and sets all four to -1 when
     * there is no title, which the strict comparisons in is_TitlePressed can never match.
     */
    private int[] titleBounds = new int[4]; //标题的左上右下坐标值
    protected Animator animator; //标题的滚动动画控制器
    private int animateInterval = 100;
    protected boolean animateOn = true;
    /**
     * Pixels the title is shifted left. scrollRange is the title width minus the visible title
     * width, scrollDown is 0 while moving forward and 1 while moving back, and layoutDirty makes
     * the next paint recompute all of this.
     */
    private int scrollOffset; //滚动偏移量
    protected int scrollRange; //滚动范围，超出时反向滚动。
    private boolean layoutDirty = true;
    private int scrollDown;
    //竖屏或横屏
    protected int orientation;

    /**
     * The animator is created here with this item and the interval, but it is not started; paint
     * starts it once the title is measured.
     */
    public myItem(String[] _titles, int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight, int titleIndex, int type, int orientation)
	{
        titles = _titles;
        this.portraitWidth = portraitWidth;
        this.portraitHeight = portraitHeight;
        this.landscapeWidth = landscapeWidth;
        this.landscapeHeight = landscapeHeight;
        this.titleIndex = titleIndex;
		style = type;
        viewableHeight = portraitHeight;
        this.orientation = orientation;
        animator = new Animator(this, animateInterval);
    }

    /**
     * 构造器，生成条目在指定的坐标上
     * @param image 标题后图片
     * @param titles 标题
     * @param portraitWidth
     * @param portraitHeight
     * @param landscapeWidth
     * @param landscapeHeight
     * @param titleIndex 起始标题索引
     * @param style 显示样式
     * @param orientation
     */
    public myItem(Image image, String[] titles, int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight, int titleIndex, int style, int orientation)
	{
        this(titles, portraitWidth, portraitHeight, landscapeWidth, landscapeHeight, titleIndex, style, orientation);
        backImage = image;
        // An image-only item gives up the image's width plus a 4-pixel gap in both orientations.
        // For example, a 20-pixel image turns a width of 200 into 176.
        if (titles == null && image != null)
        {
            this.portraitWidth -= (image.getWidth() + 4);
            this.landscapeWidth -= (image.getWidth() + 4);
        }
    }

    /**
     * 当屏幕的朝向发生改变的时候，要为不同的图标分配不同大小的区域，这时就
     * 涉及到条目自身的高宽的重新设定。
     * 
     * @param lw
     *            横屏下的宽度。
     * @param lh
     *            横屏下的高度。
     * @param pw
     *            竖屏下的宽度。
     * @param ph
     *            竖屏下的高度。
     * @return 原来的竖屏宽高和横屏宽高
     */
    public int[] resize(int pw, int ph, int lw, int lh)
    {
        // Returns the old sizes in the same order as the arguments. The method does not mark the
        // layout dirty or touch viewableHeight.
        int[] wh = new int[] { portraitWidth, portraitHeight, landscapeWidth, landscapeHeight };
        portraitWidth = pw;
        portraitHeight = ph;
        landscapeWidth = lw;
        landscapeHeight = lh;
        return wh;
    }

    /**
     * Only the index and the container are kept; display and mg are not used here.
     */
    protected void init(int index, Display display, IContainer container, myGraphics mg)
	{
		this.index = index;
        this.container = container;
    }

    /***************************************************************************
     * @param comm  将命令加载入条目。
     * @return void
     **************************************************************************/
    public void addItemCommand(myCommand comm)
    {
        itemCommand = comm;
    }

    public boolean isVisible()
    {
        // An item counts as visible only after init has given it a container.
        return visible && container != null;
    }

    public void releaseFocus()
    {
		focused = false;
		// The cast runs before the command check, so the container must be a myCanvas or null. If
		// a command is set, the container must be non-null.
		myCanvas cv = (myCanvas) container;
		// 释放命令
		if (itemCommand != null)
		{
			cv.releaseItemCommand();
		}
		// The subclass hook runs after the flag and the command state are already updated.
		onFocusChanged(focused);
    }

    /**
     * 条目获得焦点的处理方法。
     */
    public void fireFocus()
    {
        focused = true;
        if (itemCommand != null)
        {
            // Here the cast runs only when a command exists, unlike in releaseFocus.
            myCanvas cv = (myCanvas) container; //将容器当成为画布类型
            // 加进命令
            cv.loadItemCommand(itemCommand);
        }
        onFocusChanged(focused);
    }

    public boolean isFocus()
    {
        return focused;
    }

    public int get_landscape_width()
    {
        return landscapeWidth;
    }

    public int get_landscape_height()
    {
        return landscapeHeight;
    }

    public int get_portrait_width()
    {
        return portraitWidth;
    }

    public int get_portrait_height()
    {
        return portraitHeight;
    }

    public String getTitle(int index)
    {
        return titles[index];
    }

    public myCommand getItemCommand()
    {
        return itemCommand;
    }

    /**
     * 获取条目在当前朝向的长度，竖屏、横屏、高度的不同
     * 
     * @return int
     */
    public int getWidth()
    {
        // Orientation 0 means portrait; any other value uses the landscape size.
        return orientation == 0 ? portraitWidth : landscapeWidth;
    }

    /**
     * 获取条目在当前朝向的高度，竖屏、横屏、高度的不同
     * 
     * @return height
     */
    public int getHeight()
	{
        return orientation == 0 ? portraitHeight : landscapeHeight;
	}

	public int getStartx()
	{
		return startX;
	}

	/***************************************************************************
	 * @return 返回可视高度。
	 **************************************************************************/
	public int getViewableheight()
	{
		return viewableHeight;
	}

	public void set_title_back_img(Image bi)
	{
		backImage = bi;
	}

	/***************************************************************************
	 * 设置标题前图片
	 * 
	 * @param fi
	 * @return void
	 **************************************************************************/
    public void set_title_front_img(Image fi)
    {
        frontImage = fi;
    }

    public void setTitle(String[] tl)
	{
        titles = tl;
        // Forces the next paint to measure the new title and reset its scroll position.
        layoutDirty = true;
	}

    /**
     * 设置标题后面图片的左上右下坐标点和偏移值。
     * 
     * @param l
     * @param t
     * @param r
     * @param b
     * @param cl
     * @param ct
     * @return void
     */
    public void set_back_img_pointerPost(int l, int t, int r, int b, int cl, int ct)
    {
        // cl and ct move item-local bounds into the coordinates used by the hit tests; paint
        // passes its own x and y here.
        backLeft = l + cl;
        backRight = r + cl;
        backTop = t + ct;
        backBottom = b + ct;
    }

    /**
     * 设置标题前面图片的左上右下坐标点和偏移值。
     * 
     * @param l
     * @param t
     * @param r
     * @param b
     * @param cl
     * @param ct
     * @return void
     */
    public void set_front_img_pointerPost(int l, int t, int r, int b, int cl, int ct)
    {
        frontLeft = l + cl;
        frontRight = r + cl;
        frontTop = t + ct;
        frontBottom = b + ct;
    }

    /**
     * 设置条目本身的左上右下坐标点和偏移值。
     * 
     * @param l
     * @param t
     * @param r
     * @param b
     * @param cl
     * @param ct
     * @return void
     */
    public void set_pointerPost(int l, int t, int r, int b, int cl, int ct)
	{
        itemLeft = l + cl;
        itemRight = r + cl;
        itemTop = t + ct;
        itemBottom = b + ct;
    }
    
    
    /**
     * 设置标题文字的坐标值，注意与设置条目的坐标值有所区别。此方法
     * 也是用来确定标题的文字是否被按中。
     * 
     * @param l
     * @param t
     * @param r
     * @param b
     * @param cl
     * @param ct
     * @return void
     */
    public void set_TitlePost(int l, int t, int r, int b, int cl, int ct)
    {
        titleBounds[0] = l + cl;
        titleBounds[2] = r + cl;
        titleBounds[1] = t + ct;
        titleBounds[3] = b + ct;
    }

    /**
     * 设置背景颜色的起始值。设置后条目背景以渐变方式绘制。
     * 
     * @param bgc
     * @return void
     */
    public void setBackground_color(int[] bgc)
    {
        backgroundColor = bgc;
    }

    /**
     * The container is asked to resize so its layout accounts for the item appearing or
     * disappearing.
     */
    public void setVisible(boolean b)
    {
        visible = b;
        if (container != null)
        {
            container.resize();
        }
    }

    public void setItemstatelistener(IItemStateListener isl)
	{
		listener = isl;
	}

	/***************************************************************************
	 * 设置可视高度
	 * 
	 * @param viewableheight
	 * @return void
	 **************************************************************************/
	public void setViewableheight(int viewableheight)
	{
		this.viewableHeight = viewableheight;
	}

	/**
	 * Changes only the portrait width; the landscape width stays as it was.
	 */
	public void setWidth(int width)
	{
		this.portraitWidth = width;
    }

    public void setBothHeight(int height)
    {
        portraitHeight = height;
        viewableHeight = height;
    }

	/***************************************************************************
	 * 设置条目style
	 * 
	 * @param style
	 * @return void
	 **************************************************************************/
	public void setType(int style)
	{
		this.style = style;
	}

	/***************************************************************************
	 * 设置竖屏高度
	 * 
	 * @param portraitHeight
	 * @return void
	 **************************************************************************/
	public void setHeight(int portraitHeight)
	{
		this.portraitHeight = portraitHeight;
	}

    /**
     * 当转向改变的时候，要调用的方法
     */
    public void change_PhLandscape()
    {
        // Marks the layout dirty so the title's scroll range is measured again for the new width.
        orientation = 1;
        layoutDirty = true;
    }

    /*******************************************************************************************************************
     * 当转向改变的时候，要调用的方法
     ******************************************************************************************************************/
    public void change_PhPortrait()
    {
        orientation = 0;
        layoutDirty = true;
    }

    /**
     * 通知容器重新绘制自己
     */
    public void redraw()
    {
        // The container must also implement ICanvas for this cast to succeed.
        if (container != null)
        {
            ICanvas cv = (ICanvas) container;
            cv.redraw();
        }
    }

    /**
     * 通知容器重绘特定区域
     * 
     * @param x
     * @param y
     * @param width
     * @param height
     * @return void
     */
    public void redraw(int x, int y, int width, int height)
    {
        if (container != null)
        {
            ICanvas cv = (ICanvas) container;
            cv.redraw(x, y, width, height);
        }
    }

    /***************************************************************************
     * 画圆角边框，code为TYPE_BORDER时描边，否则填充白色
     * @param g
     * @param x
     * @param y
     * @param width
     * @param height
     * @param code
     */
    protected static void drawFrame(Graphics g, final int x, final int y, final int width, final int height, final int code)
    {
        // Only code TYPE_BORDER (0) draws a red outline; any other value fills white. Both paths
        // draw 2 pixels taller than asked and leave the colour black.
        if (code == TYPE_BORDER)
        {
            g.setColor(186, 19, 25);
            g.drawRoundRect(x, y, width, height + 2, 5, 5);
            g.setColor(0x0);
        }
        else
        {
            g.setColor(255, 255, 255);
            g.fillRoundRect(x, y, width, height + 2, 5, 5);
            g.setColor(0x0);
        }
    }

    /**
     * @param orientation 为0时使用color1到color2的渐变，否则反向
     */
    protected void gradientFrame(Graphics g, final int x, final int y, final int w, final int h, final int color1, final int color2, final int orientation)
    {
        // Orientation 0 runs from color1 to color2; any other value swaps them. The corner arcs
        // are 20.
        if (orientation == 0)
        {
            Gradient.gradientRoundRect(g, color1, color2, x, y, w, h, 20, 20);
        }
        else
        {
            Gradient.gradientRoundRect(g, color2, color1, x, y, w, h, 20, 20);
        }
    }

    protected void drawBorder(Graphics g)
    {
        // Two outlines, the second shifted one pixel right and down, give a small shadow. Nothing
        // is drawn when a background gradient is set.
        if (backgroundColor == null)
        {
            g.setColor(186, 19, 25);
            g.drawRoundRect(startX - 1, 0, getWidth(), getHeight(), 5, 5);
            // 加个突出的小阴影
            g.drawRoundRect(startX, 1, getWidth(), getHeight(), 5, 5);
            g.setColor(0x0);
        }
    }

    protected final void paint(Graphics g, myGraphics mg, int x, int y, int orientation)
    {
        // The orientation is stored before the visibility check, so getWidth and getHeight follow
        // the caller even for a hidden item.
        this.orientation = orientation; // 并告诉自己当前的朝向。方便以后绘制的需要。
        if (!visible)
        {
            return;
        }
        // A local copy that shadows the static field for this paint.
        int startX = myItem.startX;
        int startY = 12;
        int width = getWidth();
        int widthReduce = 12;
        int frontWidth = 0, backWidth = 0;
        boolean drawSeparator = false; // 标志是否绘制标题分隔线
        // The hit boxes are cleared on every paint so areas from a previous layout cannot catch
        // presses. A -1 box never matches because the checks are strict.
        titleBounds[0] = titleBounds[1] = titleBounds[2] = titleBounds[3] = -1;
        // 每次重绘的时候按钮区域置零。
        set_back_img_pointerPost(-1, -1, -1, -1, 0, 0);
        set_front_img_pointerPost(-1, -1, -1, -1, 0, 0);
        int[] pos = null;
        if (frontImage != null || backImage != null || titles != null)
        {
            if (backImage != null)
            {
                backWidth = backImage.getWidth();
                // The back image is right-aligned 6 pixels from the right edge and centred at y
                // 28, inside the header band from 12 to 56.
                g.drawImage(backImage, width - 6, 28, Graphics.VCENTER | Graphics.RIGHT);
                set_back_img_pointerPost(width - backWidth - 6, 12, width - 6, 56, x, y);
                drawSeparator = true;
            }
            if (frontImage != null)
            {
                frontWidth = frontImage.getWidth();
                g.drawImage(frontImage, startX + 6, 28, Graphics.VCENTER | Graphics.LEFT);
                set_front_img_pointerPost(startX + 6, 12, startX + 6 + frontWidth, 56, x, y);
                drawSeparator = true;
            }
            String title;
            // A title is shown only if the array and its entry exist and are non-empty. titleIndex
            // must be within the array.
            if (titles != null && (title = titles[titleIndex]) != null && title.length() > 0)
            {
                int cx = g.getClipX(), cy = g.getClipY();
                int cWidth = g.getClipWidth(), cHeight = g.getClipHeight();
                myFont font = mg.getFont();
                // Centres the text vertically in the 56-pixel header.
                startY = (56 - font.getHeight()) / 2;
                // Visible title width after 12 pixels of space on each side. For example, width
                // 240, startX 8, front 20 and back 30 give 240-20-30-8-24 = 158.
                widthReduce = width - frontWidth - backWidth - startX - 12 - 12; //标题两侧各留12
                // Measured once per dirty layout. A 200-pixel title in 158 visible pixels gives
                // scrollRange 42 and starts the animator. A range of 0 also starts it, but animate
                // then does nothing.
                if (layoutDirty)
                {
                    layoutDirty = false;
                    scrollOffset = 0;
                    scrollDown = 0;
                    scrollRange = font.stringWidth(title) - widthReduce;
                    if (scrollRange >= 0)
                    {
                        if (animateOn && !animator.isAnimate())
                        {
                            animator.start();
                        }
                    }
                }
                int sx = startX + frontWidth + 12;
                // setClip replaces the clip, so the scrolled text cannot spill outside the title
                // area. The saved clip is put back right after the text is drawn.
                g.setClip(sx, startY, widthReduce, 56);
                mg.drawString(g, title, sx - scrollOffset, startY);
                g.setClip(cx, cy, cWidth, cHeight);
                // The title hit box spans the header band from 12 to 56 and stops 6 pixels short
                // of the back image's area.
                set_TitlePost(sx, 12, width - 6 - backWidth - 6, 56, x, y);
                drawSeparator = true;
            }
            // A 3-pixel red bar at y 56, indented by startX on both sides, separates the header.
            // The body then starts at y 68.
            if (drawSeparator)
            {
                int oldColor = g.getColor();
                g.setColor(0xff0000);
                g.fillRect(startX, 56, width - (startX << 1), 3);
                g.setColor(oldColor);
                startY = 68;
            }
            pos = new int[] { startX, startY };
        }
        else
        {
            // With no header content, the body starts just below the top edge.
            pos = new int[] { startX, 1 };
        }
        // The gradient is sized by the orientation argument, using portrait or landscape sizes,
        // with corner arcs of 10.
        if (backgroundColor != null)
        {
            if (orientation == 0)
            {
                Gradient.gradientRoundRect(g, backgroundColor[0], backgroundColor[1], pos[0], pos[1], portraitWidth, portraitHeight, 10, 10);
            }
            else
            {
                Gradient.gradientRoundRect(g, backgroundColor[0], backgroundColor[1], pos[0], pos[1], landscapeWidth, landscapeHeight, 10, 10);
            }
        }
        // The focus border needs focus, the BORDERLESS bit clear and no background. The
        // TYPE_SCROLL outline is tried only when that test fails.
        if (focused && (style & myItem.TYPE_BORDERLESS) == 0 && backgroundColor == null)
        {
            drawBorder(g);
        }
        else if (style == myItem.TYPE_SCROLL)
        {
            g.setColor(0x0);
            g.drawRoundRect(startX - 1, 0, portraitWidth, portraitHeight, 5, 5);
        }
        // pos is the body origin after the header; x and y pass through unchanged as the item's
        // offset on the canvas.
        draw(g, mg, pos[0], pos[1], x, y, orientation);
    }

    /**
     * 焦点状态改变时调用，供子类覆盖。
     */
    protected void onFocusChanged(boolean focused)
	{
    }

	/**
	 * Default does nothing; subclasses may override it.
	 */
	public void cmdAction()
	{
	}

    public abstract String getString();

    /**
     * x and y are the body origin computed by paint; tx and ty are the item's offset as given to
     * paint.
     */
    protected abstract void draw(Graphics g, myGraphics mg, int x, int y, int tx, int ty, int orientation);

    public abstract boolean traverse(int keyCode);

    public abstract void keyPressAction(int keyCode);

    public abstract void keyReleaseAction(int keyCode);

    public abstract void keyRepeatAction(int keyCode);

    public abstract void touch_keyPressAction(String key);

    public abstract void touch_keyReleaseAction(String key);

    public abstract void touch_keyDraggedAction(String key);

    public abstract void Freed();

    /**
     * Outlines the recorded item box in green, and the back image box when present, so the hit
     * areas can be seen.
     */
    public void test(Graphics g) // 加这个方法，是为了测试自身
    {
        g.setColor(0, 255, 0);
        g.drawRect(itemLeft, itemTop, itemRight - itemLeft, itemBottom - itemTop);
        if (backImage != null)
        {
            g.drawRect(backLeft, backTop, backImage.getWidth(), backImage.getHeight());
        }
    }

    public boolean is_pointerPressed(int x, int y) // 判断指针的状态
    {
        // pressedPart is reset on every call. Areas are checked in order: front image, back image,
        // title, then the whole item, so overlapping parts go to the earlier one. Edges do not
        // count because all comparisons are strict.
        pressedPart = -1;
        if (!visible)
        {
            return false;
        }
        if (frontImage != null && is_FrontImgPressed(x, y))
        {
            pressedPart = title_front_img_press;
            return true;
        }
        else if (backImage != null && is_BackImgPressed(x, y))
        {
            pressedPart = title_back_img_press;
            return true;
        }
        else if (is_TitlePressed(x, y))
        {
            pressedPart = title_press;
            return true;
        }
        else if (x > itemLeft && x < itemRight && y > itemTop && y < itemBottom)
        {
            pressedPart = other_press;
            return true;
        }
        return false;
    }

    public boolean is_TitlePressed(int x, int y)
    {
        if (x > titleBounds[0] && x < titleBounds[2] && y > titleBounds[1] && y < titleBounds[3])
        {
            return true;
        }
        return false;
    }

    public boolean is_BackImgPressed(int x, int y)
    {
        if (x > backLeft && x < backRight && y > backTop && y < backBottom)
        {
            return true;
        }
        return false;
    }

    public boolean is_FrontImgPressed(int x, int y)
    {
        if (x > frontLeft && x < frontRight && y > frontTop && y < frontBottom)
        {
            return true;
        }
        return false;
    }

    /**
     * Pointer hooks with no behaviour here; subclasses override them as needed.
     */
    public void item_pressed(int x, int y)
    {
    }

    public void item_dragged(int x, int y)
    {
    }

    public void item_released(int x, int y)
    {
    }

    public void animate_on()
    {
        // Marking the layout dirty lets the next paint measure the title again and start the
        // animator if the title overflows.
        animateOn = true;
        layoutDirty = true;
        redraw();
    }

    public void animate_off()
    {
        animateOn = false;
        // With the layout left clean, the next paint keeps the current scrollOffset, so the title
        // stays where it stopped.
        layoutDirty = false;
        if (animator.isAnimate())
        {
            animator.stop();
        }
        redraw();
    }

    public void animate(int elapsedTime)
    {
        // Nothing to do when the title fits.
        if (scrollRange <= 0)
        {
            return;
        }
        // Ping-pong in steps of 5. With scrollRange 42, the offset runs 0, 5 … 40, then 45 is
        // clamped to 42 and the direction flips. It then runs 37 … 2, and -3 is clamped to 0 and
        // flips again.
        if (scrollDown == 0)
        {
            scrollOffset += 5;
            if (scrollOffset > scrollRange)
            {
                scrollOffset = scrollRange;
                scrollDown = 1;
            }
        }
        else
        {
            scrollOffset -= 5;
            if (scrollOffset < 0)
            {
                scrollOffset = 0;
                scrollDown = 0;
            }
        }
        // Each step asks the container to redraw in full.
        redraw();
    }

}

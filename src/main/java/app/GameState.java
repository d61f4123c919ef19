/*
 * Runs one level of a wall-building capture game on a fixed 240x320 grid of 9-pixel cells, kept in
 * three TiledLayers, with balls, timed items and four wall launchers, one on each edge. start()
 * builds a level from a table keyed by difficulty and level number. paint() draws the frame and
 * also runs the game step: it clears captured bands, swaps the shown item every ten seconds, ends
 * expired effects and detects the win or the loss. A 60 ms Timer runs MovementTask while play is
 * active. Key and pointer handlers either start a wall or move the focus through the pause, hint,
 * result and game-over dialogs, and they share hoverIndex with paint's button hit tests.
 * loadLevelImage supplies the level picture from a saved file or over HTTP.
 */
package app;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

import unnamed.Platform;

/**
 * Extends Canvas, so MIDP delivers paint, key, pointer, sizeChanged, showNotify and hideNotify
 * callbacks here. Most fields are package-visible, and the ball, item and pointer objects get this
 * canvas in their constructors.
 */
public final class GameState extends Canvas {
    /**
     * Pixel point where the current wall gesture began. It is set on a touch press on an open
     * cell, or when the fire key launches from the active pointer, and pointerReleased measures
     * the swipe from it.
     */
    private int startX = 0;
    private int startY = 0;
    /**
     * Copies of the wall start point, written together with startX and startY in both the key and
     * the touch path.
     */
    int x1 = 0;
    int y1 = 0;
    int x2 = 0;
    int y2 = 0;
    /**
     * Absolute horizontal and vertical swipe lengths in pixels. The larger one chooses between a
     * horizontal and a vertical wall when the finger lifts.
     */
    private int swipeDx = 0;
    private int swipeDy = 0;
    /**
     * Loop counter kept as a field and shared by the loops in start, paint and keyPressed. Each
     * loop sets it to 0 before use, so no code may rely on its value between calls.
     */
    private int loopIndex;
    /**
     * Wall segment under construction in cell coordinates. start() sets the start column and row
     * to -1, and paint draws the segment only once neither is -1.
     */
    int cellStartCol;
    int cellEndCol;
    int cellStartRow;
    int cellEndRow;
    /**
     * Item type code chosen by the last pickItem call and read by the switch in spawnItems.
     */
    private int selectedItem;
    /**
     * Type code of the previously accepted pick; 0 means none yet. pickItem draws again when a new
     * draw equals it and the pool holds more than one entry.
     */
    private int lastItem;
    /**
     * Direction of the wall being built: 0 down, 1 right, 2 up, 3 left. This matches the index of
     * the pointer on each edge and the swipe mapping in pointerReleased.
     */
    int lineDirection;
    /**
     * Cell band that paint clears while boundsDirty is set, given as inclusive columns and rows;
     * -1 until the first band is computed.
     */
    int minCol = -1;
    int minRow = -1;
    int maxCol = -1;
    int maxRow = -1;
    /**
     * Remaining lives. Any negative value makes paint draw the game-over dialog instead of play.
     */
    int lives;
    /**
     * Cell edge in pixels. Every pixel-to-cell conversion divides by it, so the 240x320 grid is
     * 240/9 = 26 columns by 320/9 = 35 rows after integer division.
     */
    int cellSize = 9;
    int gridWidthPixels;
    int gridHeightPixels;
    /**
     * Mode 0 to 3. It selects the level table in start, lowers targetCells by 7 percentage points
     * per step, indexes modeCompleteImages, and is sent as difficulty + 1 in the image request.
     */
    int difficulty = 0;
    /**
     * Counts frames while the blink effect runs. paint draws the growing wall on even counts and
     * erases it on odd counts; the counter is 0 at all other times, which gives a solid wall.
     */
    private int blinkCounter;
    /**
     * Image URL for the current level, taken from the parsed feed reply. The result dialog and
     * loadLevelImage compare it with the stored URLs to decide whether the picture is already
     * saved.
     */
    private String imagePath = "";
    /**
     * Pixel y at which the level picture is drawn. 40/9 puts the top wall on cell row 4.
     */
    int topOffset;
    /**
     * Reset to 3 whenever the slow-player or boost effect expires.
     */
    int wallSpeed = 3;
    /**
     * Height of the bottom strip. The constructor changes it to 30, which puts the bottom wall on
     * row (320 - 30)/9 - 1 = 31 and limits the side walls to rows 0 to 32.
     */
    private int bottomBarHeight = 40;
    /**
     * Timestamp taken at the start of each supported paint. Item rotation and spawnItems compare
     * it with lastItemTime, so every test in one frame sees the same time.
     */
    private long frameTime;
    /**
     * Time of the last accepted item pick or of closing a hint dialog. Ten seconds after it, paint
     * hides the items and spawnItems may pick a new one.
     */
    private long lastItemTime;
    /**
     * The only movement timer. It is null while stopped, which lets startTimer create a fresh one.
     */
    private Timer timer;
    /**
     * "horizontal" or "vertical". It is set together with lineDirection and compared with equals
     * in paint, so it must hold a value before dragging becomes true.
     */
    String direction;
    StartMidlet midlet;
    /**
     * Linked list of horizontal wall rows. Each Node holds a row and a column span from minX to
     * maxX; the first two nodes are the top and bottom edges, and bounds growth appends to the
     * tail.
     */
    Node topRoot;
    /**
     * Walkers over the two wall lists during a full grid rebuild.
     */
    private Node topCursor;
    /**
     * Linked list of vertical wall columns. Each Bounds holds a column and a row span from minY to
     * maxY; the first two are the left and right edges.
     */
    Bounds bottomRoot;
    private Bounds bottomCursor;
    /**
     * Network fetch, reply parser and saved-picture records. loadLevelImage uses all three, and
     * the result dialog reloads the records.
     */
    UrlFetcher http;
    StatusParser parser;
    SaveRecord store;
    Random random;
    /**
     * The game grid as paint writes it: 1 is open, 2 is wall and 0 is cleared. Ball checks, wall
     * probes and touch starts all read these values.
     */
    TiledLayer mainLayer;
    /**
     * Holds 1 under walls and cleared bands and 0 elsewhere. It is rewritten together with
     * mainLayer.
     */
    TiledLayer paintLayer;
    /**
     * Marks the wall under construction with 1. It is wiped whenever a new wall starts and at
     * every start().
     */
    TiledLayer fillLayer;
    /**
     * Room for 22 balls. start creates entries 0 to activeBallCount + extraSlots - 1; the rest
     * stay null.
     */
    Ball2[] balls = new Ball2[22];
    /**
     * Item objects reused across levels. start reassigns their index so they follow the balls.
     */
    Item purpleItem;
    Item grayItem;
    Item pinkItem;
    Creature blackItem;
    Enemy greenItem;
    BombItem redItem;
    /**
     * Focused button in the current dialog, set by paint's hit tests or by key navigation. -1
     * marks Platform's top area and -2 its bottom area; the meaning of 0 to 3 depends on the
     * dialog.
     */
    int hoverIndex;
    /**
     * sourceImage is drawn behind the result dialog, loadedImage is the picture last read, and
     * levelImage is drawn during play and in the other dialogs. loadLevelImage sets all three.
     */
    Image sourceImage;
    Image loadedImage;
    Image levelImage;
    private Image cellImage;
    private Image tileImage;
    /**
     * Ball images. When big balls expire the regular balls get blueBall back, and brownBall's size
     * gives the pointer sprites their reference pixel.
     */
    Image blueBall;
    Image orangeBall;
    Image purpleBall;
    Image blackBall;
    Image greenBall;
    Image brownBall;
    Image redBall;
    /**
     * Taken from Initializer in the constructor. Its height sets the top limit for touches, for
     * fire-object placement and for the ball bounds check, and it sizes the status bar's top box.
     */
    private Image headerImage;
    /**
     * True until the result dialog finds imagePath among the saved records; start resets it for
     * every level.
     */
    private boolean imageMissing;
    /**
     * Whether the result dialog offers a focusable Save button at hoverIndex 3.
     */
    boolean showingSkip;
    /**
     * skipRequested asks the result dialog to start saving the picture. rewardPending is set when
     * that save starts, and both are cleared by start and nextLevel.
     */
    boolean skipRequested;
    boolean rewardPending;
    /**
     * While true, the result dialog does not start a save; start resets it.
     */
    boolean pictureSaved;
    /**
     * True while a wall is being built. New key launches and touch swipes are ignored until it
     * clears.
     */
    boolean dragging;
    /**
     * Set when a press lands on an open cell. Only then does the matching release turn the swipe
     * into a wall.
     */
    private boolean touchStarted;
    /**
     * When true, the next play frame rebuilds every layer from the wall lists and resets
     * remainingCells. start sets it.
     */
    private boolean gridDirty = true;
    /**
     * Set to clear the band in minCol..maxRow on the next play frame. The band clear resets it,
     * and also gridDirty.
     */
    boolean boundsDirty = false;
    boolean overlayHidden = false;
    /**
     * Makes the first play frame after start call startTimer.
     */
    private boolean timerPending;
    /**
     * While set, paint draws the pause menu instead of play, the timer stays stopped and keys
     * navigate the menu.
     */
    boolean showingPauseMenu;
    /**
     * False from the press on the pause button until the menu closes. Both release handlers open
     * the menu when it is false.
     */
    boolean pauseButtonUp;
    boolean checkedA;
    /**
     * Set once paint has drawn the game-over dialog. That dialog's key and touch handling needs
     * both this flag and lives < 0.
     */
    boolean showingGameOver;
    /**
     * True while a hint dialog is up. paint then draws only the hint, and input goes to its OK
     * button.
     */
    boolean paused = false;
    /**
     * An item is drawn, and its hint checked, only while its flag is true. spawnItems sets these
     * flags and the ten-second rotation in paint clears them.
     */
    boolean purpleActive = false;
    boolean blackActive = false;
    boolean greenActive = false;
    boolean pauseItemActive = false;
    boolean redActive = false;
    /**
     * activeBallCount is the number of balls handled each frame. ballCount is the bound for the
     * random choice of another ball when one is moved.
     */
    int activeBallCount;
    int ballCount;
    /**
     * 10000 ms. It is both the minimum gap between item picks and the step used for blackUntil.
     */
    int levelDuration;
    long nextSpawn;
    long greenUntil;
    /**
     * Deadline after which updateEffects ends the double-balls effect and restores the saved ball
     * count.
     */
    long blackUntil;
    /**
     * boundsPending keeps adding rows until the clock passes this time.
     */
    long boundsTimeout = 0L;
    /**
     * Effect deadlines compared with System.currentTimeMillis in updateEffects. They stay 0 until
     * an effect sets them.
     */
    long pauseEndTime = 0L;
    long slowPlayerEnd = 0L;
    /**
     * Balls plus this level's item budgets, computed at the end of start.
     */
    int slotCount;
    /**
     * Cells not yet cleared. A full rebuild starts it at 26 * 35 = 910, each cleared band
     * subtracts its area, and the level ends once it falls below targetCells.
     */
    private int remainingCells;
    int levelNumber;
    int baseDelay;
    /**
     * Cell count below which the level is won; computed in start.
     */
    private int targetCells;
    /**
     * Per-level item budgets: how many more of each item may still spawn. spawnItems spends one
     * unit per spawn, and no pick happens once all of them are 0.
     */
    private int boltCount;
    private int blackCount;
    private int grayCount;
    private int purpleCount;
    private int pinkCount;
    private int greenCount;
    /**
     * Extra balls added on top of the table's ball count. A positive value also queues the ball
     * hint.
     */
    int extraSlots;
    /**
     * Number of fire objects placed by start. The table uses at most 4, within the 8-slot array.
     */
    int fireObjectCount;
    private int redCount;
    private int invisibleCount;
    private int pauseSpriteCount;
    private int cornerCount;
    private int bombSpriteCount;
    private int percentCount;
    boolean grayActive = false;
    boolean pinkActive;
    boolean boltActive;
    boolean invisibleActive;
    boolean pauseSpriteActive;
    boolean cornerActive;
    boolean bombActive;
    boolean percentActive;
    boolean fireActive;
    Image swapImage;
    Image pinkBallImage;
    Image grayBallImage;
    Image boltImage;
    Image invisiblePathImage;
    Image pauseImage;
    Image cornerPauseImage;
    Image bombImage;
    Image percentImage;
    Image fireImage;
    /**
     * Item type pool for the level, ending at the first 0. As spawnItems maps them: 3 black, 4
     * gray, 5 red, 6 pink, 8 invisible, 9 purple, 10 green, 11 bolt, 12 pause, 13 corner, 14 bomb,
     * 15 percent.
     */
    private int[] itemTypes = new int[15];
    /**
     * Index of the last filled pool entry, as found by randomItemType. 0 means a one-entry pool,
     * so pickItem accepts a repeat instead of drawing again.
     */
    private int itemTypeCount;
    boolean doubleBallsActive;
    /**
     * True while only the picture is shown before the result dialog. It hides the status bar and
     * Platform areas and blocks result input and gameplay input.
     */
    private boolean resultDismissed;
    /**
     * From here down to boundsPending, any true flag stops spawnItems from picking. updateEffects
     * clears each timed flag once its deadline passes; boundsPending is cleared by paint.
     */
    boolean slowBallsActive;
    boolean boostActive;
    boolean slowPlayerActive;
    boolean blinkActive;
    boolean cornerPauseActive;
    boolean lockActive;
    boolean bigBallsActive;
    boolean fastBallsActive;
    boolean boundsPending;
    /**
     * Until this time the result screen shows only the picture. It is set 4000 ms after a level is
     * cleared.
     */
    private long menuUntil = 0L;
    long bigBallsEnd = 0L;
    long slowBallsEnd = 0L;
    long boostEndTime = 0L;
    long blinkEndTime = 0L;
    long cornerPauseEndTime = 0L;
    long lockEndTime = 0L;
    long fastBallsEnd = 0L;
    /**
     * Single-use item sprites. spawnItems shows one by setting its flag and resetting its state to
     * 0.
     */
    Ball boltSprite;
    Ball invisibleSprite;
    Ball pauseSprite;
    Ball cornerSprite;
    private Ball percentSprite;
    Ball bombSprite;
    /**
     * Fire objects for mode 3. Each one is switched off once a cleared band covers either of its
     * corners.
     */
    Ball[] fireObjects = new Ball[8];
    StatusIcons statusIcons;
    /**
     * showingResult selects the result branch in paint. imageLoading is true while a level picture
     * is expected; levelImage is only replaced while it is still set.
     */
    public static boolean showingResult;
    public static boolean imageLoading;
    /**
     * Set to 2 by every start.
     */
    public static int gameMode = 2;
    /**
     * Four wall launchers: index 0 on the top wall, 1 on the left, 2 on the bottom and 3 on the
     * right. Direction keys make one of them active.
     */
    Bot[] pointers = new Bot[4];
    public boolean resetPending = false;
    /**
     * paint draws and restores the growing wall only while this is true; a key launch clears it.
     */
    public boolean blocked = false;
    boolean markPending;
    boolean ballInPlay;
    boolean helpFromGameOver;
    boolean lifeLost;
    boolean levelDone;
    boolean changed;
    /**
     * Set when the wall's probed end cell was cleared (0) or wall (2) before the fill, so paint
     * can write that value back.
     */
    private boolean emptyHit = false;
    private boolean blockHit = false;
    boolean unusedFlag;
    /**
     * True when neither dimension matches 240x320. paint then shows only the unsupported notice,
     * and input is ignored.
     */
    private boolean sizeInvalid = false;
    /**
     * Index into promptBallImages for the open hint: 0 balls, 1 black, 2 gray, 3 red, 4 pink, 5
     * purple, 6 green; -1 when no hint is open.
     */
    private int hintImageIndex = -1;
    /**
     * 1 while the extra-ball hint still has to be shown. Closing any hint sets it to -1.
     */
    private int ballHintPending = -1;
    /**
     * Last pointer position used for button hit tests. -100 lies outside every button, so no
     * button is focused by position.
     */
    int pointerX = -100;
    int pointerY = -100;
    /**
     * Top-left corner of the last button drawn. After a dialog paint, buttonY holds the lowest
     * button row, which sizes the Platform bounds and panelBottom.
     */
    private int buttonX = 0;
    private int buttonY = 0;
    /**
     * Vertical extent of the dialog's Platform areas. pointerPressed uses it to decide whether a
     * press selects the top or the bottom area.
     */
    private int panelTop = 0;
    private int panelBottom = 0;

    /**
     * Prepares what survives between levels: images, helpers, layers, items, sprites and stored
     * settings. start() must still run before play; paint calls it during loading.
     */
    public GameState(StartMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        lives = 0;
        cellSize = 9;
        wallSpeed = 3;
        hoverIndex = -1;
        // showingResult and imageLoading are static, so a new canvas clears them explicitly.
        showingResult = false;
        levelDuration = 10000;
        imageLoading = false;
        http = new UrlFetcher();
        parser = new StatusParser();
        store = new SaveRecord();
        // All images load in one try block. If one fails, the ones after it stay null and only a
        // stack trace is printed.
        try {
            cellImage = Image.createImage("/18x92.png");
            blueBall = Image.createImage("/blueBall.png");
            orangeBall = Image.createImage("/orangeBall.png");
            purpleBall = Image.createImage("/purpleBall.png");
            blackBall = Image.createImage("/blackBall.png");
            greenBall = Image.createImage("/greenBall.png");
            redBall = Image.createImage("/redBall.png");
            tileImage = Image.createImage("/9x9.png");
            headerImage = Initializer.strip2Image;
            pinkBallImage = Image.createImage("/Pink-Ball.png");
            grayBallImage = Image.createImage("/Gray-ball.png");
            boltImage = Image.createImage("/Bolt.png");
            fireImage = Image.createImage("/Fire-Object.png");
            invisiblePathImage = Image.createImage("/Invisible-Path.png");
            pauseImage = Image.createImage("/Pause.png");
            percentImage = Image.createImage("/25%.png");
            bombImage = Image.createImage("/Bomb.png");
            swapImage = Image.createImage("/blue.png");
            cornerPauseImage = Image.createImage("/Corner-Pause.png");
            brownBall = Image.createImage("/brownBall.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        random = new Random();
        // The grid is fixed at 240x320 pixels whatever the real canvas size is; sizeChanged marks
        // other sizes as unsupported.
        gridWidthPixels = 240;
        gridHeightPixels = 320;
        blocked = false;
        Platform.isEnabled();
        topOffset = 40;
        bottomBarHeight = 30;
        // Each layer is 240/9 = 26 columns by 320/9 = 35 rows. The 6 and 5 leftover pixels lie
        // outside the grid.
        mainLayer = new TiledLayer(gridWidthPixels / cellSize, gridHeightPixels / cellSize, cellImage, cellSize, cellSize);
        paintLayer = new TiledLayer(gridWidthPixels / cellSize, gridHeightPixels / cellSize, tileImage, cellSize, cellSize);
        fillLayer = new TiledLayer(gridWidthPixels / cellSize, gridHeightPixels / cellSize, tileImage, cellSize, cellSize);
        ballCount = 0;
        baseDelay = 10000;
        timerPending = true;
        frameTime = System.currentTimeMillis();
        // The items get provisional indices after the balls; start() reassigns them once the
        // level's ball count is known.
        purpleItem = new Item(this, activeBallCount);
        greenItem = new Enemy(this, activeBallCount + 1);
        blackItem = new Creature(this, activeBallCount + 2);
        redItem = new BombItem(this, activeBallCount + 3);
        grayItem = new Item(this, activeBallCount + 4, grayBallImage);
        pinkItem = new Item(this, activeBallCount + 5, pinkBallImage);
        // The number given to each sprite matches its type code in spawnItems: 14 bomb, 11 bolt, 8
        // invisible, 12 pause, 13 corner, 15 percent.
        bombSprite = new Ball(this, bombImage, 14);
        boltSprite = new Ball(this, boltImage, 11);
        invisibleSprite = new Ball(this, invisiblePathImage, 8);
        pauseSprite = new Ball(this, pauseImage, 12);
        cornerSprite = new Ball(this, cornerPauseImage, 13);
        percentSprite = new Ball(this, percentImage, 15);
        // Loads stored settings. The sound and vibration switches are copied from the first record
        // only when a record exists; otherwise StatusIcons keeps its own values.
        this.midlet.recordStorage.loadRecords();
        if (this.midlet.recordStorage.soundFlags.length > 0) {
            StatusIcons.soundEnabled = this.midlet.recordStorage.soundFlags[0];
            StatusIcons.vibrationEnabled = this.midlet.recordStorage.vibrationFlags[0];
        }
        // Zeroes the per-level counters and flags. start() repeats this for every level.
        levelNumber = 0;
        extraSlots = 0;
        blackCount = 0;
        grayCount = 0;
        purpleCount = 0;
        greenCount = 0;
        boltCount = 0;
        fireObjectCount = 0;
        redCount = 0;
        percentCount = 0;
        pinkCount = 0;
        cornerCount = 0;
        blinkCounter = 0;
        invisibleCount = 0;
        pauseSpriteCount = 0;
        cornerCount = 0;
        bombSpriteCount = 0;
        percentCount = 0;
        grayActive = false;
        boltActive = false;
        invisibleActive = false;
        pauseSpriteActive = false;
        cornerActive = false;
        bombActive = false;
        percentActive = false;
        targetCells = 0;
        itemTypeCount = 0;
        slowBallsActive = false;
        boostActive = false;
        blinkActive = false;
        cornerPauseActive = false;
        lockActive = false;
        bigBallsActive = false;
        fastBallsActive = false;
        boundsPending = false;
        slowPlayerActive = false;
        resultDismissed = false;
        pauseItemActive = false;
        fireActive = false;
        pinkActive = false;
        doubleBallsActive = false;
        paused = false;
        statusIcons = new StatusIcons(this);
        showingGameOver = false;
        skipRequested = false;
        rewardPending = false;
    }

    /**
     * Marks the size as unsupported only when both dimensions differ from 240x320. 320x240 is
     * rejected, but 240x300 passes because its width matches. The repaint then shows either the
     * game or the notice.
     */
    public final void sizeChanged(int width, int height) {
        if (width != 240 && height != 320) {
            sizeInvalid = true;
        } else {
            sizeInvalid = false;
        }
        repaint();
    }

    /**
     * Fills the screen black and draws a white rounded band four font lines tall, centred
     * vertically. Two lines of text are centred on it, the first one line above the middle and the
     * second at the middle.
     */
    private void paintUnsupported(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        graphics.setColor(255, 255, 255);
        graphics.setFont(MenuCanvas.boldFont);
        graphics.fillRoundRect(0, getHeight() / 2 - (MenuCanvas.boldFont.getHeight() << 1),
                getWidth(), MenuCanvas.boldFont.getHeight() << 2, 10, 10);
        graphics.setColor(0);
        graphics.drawString("Not supported in this mode",
                getWidth() / 2 - MenuCanvas.boldFont.stringWidth("Not supported in this mode") / 2,
                getHeight() / 2 - MenuCanvas.boldFont.getHeight(), Graphics.TOP | Graphics.LEFT);
        graphics.drawString("Please turn into Normal mode",
                getWidth() / 2 - MenuCanvas.boldFont.stringWidth("Please turn into Normal mode") / 2,
                getHeight() / 2, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Resets the canvas for the level in levelNumber and difficulty, then builds that level's
     * balls, item budgets, fire objects, edge walls and pointers. paint calls it while loading
     * runs, and gridDirty makes the first play frame draw the grid.
     */
    public final void start() {
        // Target is (50 - 7 * difficulty) percent of 35 * 26 = 910 cells. Difficulty 0 gives 50 *
        // 35 * 26 / 100 = 455 and difficulty 3 gives 29 * 35 * 26 / 100 = 263 after integer
        // division, so the player must clear just over half, or about 71 percent.
        targetCells = (50 - difficulty * 7) * (gridHeightPixels / cellSize) * (gridWidthPixels / cellSize) / 100;
        showingSkip = true;
        // Save is offered until the result dialog finds the picture already stored.
        imageMissing = true;
        skipRequested = false;
        rewardPending = false;
        imageLoading = false;
        emptyHit = false;
        resetPending = false;
        blockHit = false;
        gameMode = 2;
        extraSlots = 0;
        blackCount = 0;
        grayCount = 0;
        purpleCount = 0;
        greenCount = 0;
        boltCount = 0;
        fireObjectCount = 0;
        redCount = 0;
        percentCount = 0;
        pinkCount = 0;
        cornerCount = 0;
        blinkCounter = 0;
        wallSpeed = 3;
        invisibleCount = 0;
        pauseSpriteCount = 0;
        cornerCount = 0;
        bombSpriteCount = 0;
        percentCount = 0;
        grayActive = false;
        boltActive = false;
        invisibleActive = false;
        pauseSpriteActive = false;
        cornerActive = false;
        bombActive = false;
        percentActive = false;
        itemTypeCount = 0;
        itemTypes = new int[15];
        showingResult = false;
        slowBallsActive = false;
        boostActive = false;
        blinkActive = false;
        cornerPauseActive = false;
        lockActive = false;
        bigBallsActive = false;
        fastBallsActive = false;
        boundsPending = false;
        slowPlayerActive = false;
        resultDismissed = false;
        pauseItemActive = false;
        fireActive = false;
        pinkActive = false;
        greenActive = false;
        // Every item is hidden; green, purple, black and red are also flagged to respawn. The
        // level therefore begins with no item on screen.
        greenItem.spawnPending = true;
        purpleActive = false;
        purpleItem.respawn = true;
        blackActive = false;
        blackItem.spawnPending = true;
        redActive = false;
        redItem.spawnPending = true;
        boltActive = false;
        grayActive = false;
        invisibleActive = false;
        pauseSpriteActive = false;
        percentActive = false;
        bombActive = false;
        pinkActive = false;
        cornerActive = false;
        paused = false;
        doubleBallsActive = false;
        // The frame clock restarts, and timerPending makes the first play frame start the movement
        // timer.
        this.frameTime = System.currentTimeMillis();
        timerPending = true;
        // ballCount and lives each rise by one here. paint sets lives from the level's starting
        // value just before calling start, so play begins with that value plus one.
        ballCount++;
        pauseButtonUp = true;
        showingPauseMenu = false;
        showingGameOver = false;
        lives++;
        // Sets the double-balls deadline. Level 2 gets one levelDuration (10 s) from now and later
        // levels get two (20 s); levels 0 and 1 keep the previous value.
        if (levelNumber > 1) {
            if (levelNumber == 2) {
                blackUntil = levelDuration + this.frameTime;
            } else {
                blackUntil = 2 * levelDuration + this.frameTime;
            }
        }
        // Starts equal to ballCount. The table below overrides both counts for levels 1 to 20 of
        // modes 0 to 3; any other level keeps ballCount from the increment above.
        activeBallCount = ballCount;
        // Ball counts and item pools for each mode and level
        switch (difficulty) {
            case 0:
                // Levels come in pairs that share one entry. Each entry sets the ball count, extra
                // slots, item budgets and itemTypes pool; the pool must be followed by a 0,
                // because randomItemType finds its length at the first 0.
                switch (levelNumber) {
                    case 1:
                    case 2:
                        // Mode 0 levels 1 to 8 set only balls and extra slots. Every item budget
                        // stays 0, so spawnItems never picks.
                        ballCount = 2;
                        activeBallCount = 2;
                        break;
                    case 3:
                    case 4:
                        ballCount = 3;
                        activeBallCount = 3;
                        break;
                    case 5:
                    case 6:
                        ballCount = 2;
                        activeBallCount = 2;
                        extraSlots = 1;
                        break;
                    case 7:
                    case 8:
                        ballCount = 3;
                        activeBallCount = 3;
                        extraSlots = 1;
                        break;
                    case 9:
                    case 10:
                        ballCount = 3;
                        activeBallCount = 3;
                        extraSlots = 1;
                        blackCount = 2;
                        // Example: mode 0 levels 9 and 10 have the one-entry pool {3} with a
                        // budget of two, so at most two black items spawn, each at least 10 s
                        // apart.
                        itemTypes[0] = 3;
                        break;
                    case 11:
                    case 12:
                        ballCount = 3;
                        activeBallCount = 3;
                        extraSlots = 1;
                        blackCount = 3;
                        itemTypes[0] = 3;
                        break;
                    case 13:
                    case 14:
                        ballCount = 3;
                        activeBallCount = 3;
                        extraSlots = 1;
                        blackCount = 1;
                        grayCount = 1;
                        itemTypes[0] = 3;
                        itemTypes[1] = 4;
                        grayActive = true;
                        break;
                    case 15:
                    case 16:
                        // Levels 15 and 16 leave extraSlots at 0, so they queue no ball hint.
                        ballCount = 4;
                        activeBallCount = 4;
                        blackCount = 2;
                        grayCount = 2;
                        itemTypes[0] = 3;
                        itemTypes[1] = 4;
                        grayActive = true;
                        break;
                    case 17:
                    case 18:
                        ballCount = 4;
                        activeBallCount = 4;
                        extraSlots = 1;
                        grayCount = 2;
                        purpleCount = 1;
                        itemTypes[0] = 4;
                        itemTypes[1] = 9;
                        grayActive = true;
                        break;
                    case 19:
                    case 20:
                        ballCount = 4;
                        activeBallCount = 4;
                        extraSlots = 1;
                        blackCount = 1;
                        grayCount = 1;
                        boltCount = 1;
                        itemTypes[0] = 3;
                        itemTypes[1] = 4;
                        itemTypes[2] = 11;
                        boltActive = true;
                        grayActive = true;
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                switch (levelNumber) {
                    case 1:
                    case 2:
                        // Mode 1 has items from level 1: the pool {5} with two red items.
                        ballCount = 2;
                        activeBallCount = 2;
                        extraSlots = 1;
                        redCount = 2;
                        itemTypes[0] = 5;
                        break;
                    case 3:
                    case 4:
                        ballCount = 2;
                        activeBallCount = 2;
                        extraSlots = 1;
                        blackCount = 1;
                        redCount = 1;
                        itemTypes[0] = 3;
                        itemTypes[1] = 5;
                        break;
                    case 5:
                    case 6:
                        ballCount = 3;
                        activeBallCount = 3;
                        extraSlots = 1;
                        blackCount = 1;
                        redCount = 1;
                        greenCount = 1;
                        boltCount = 1;
                        itemTypes[0] = 3;
                        itemTypes[1] = 5;
                        itemTypes[2] = 10;
                        itemTypes[3] = 11;
                        boltActive = true;
                        break;
                    case 7:
                    case 8:
                        ballCount = 4;
                        activeBallCount = 4;
                        blackCount = 2;
                        grayCount = 2;
                        greenCount = 2;
                        boltCount = 2;
                        itemTypes[0] = 3;
                        itemTypes[1] = 4;
                        itemTypes[2] = 10;
                        itemTypes[3] = 11;
                        grayActive = true;
                        boltActive = true;
                        break;
                    case 9:
                    case 10:
                        ballCount = 3;
                        activeBallCount = 3;
                        extraSlots = 1;
                        grayCount = 2;
                        purpleCount = 2;
                        greenCount = 1;
                        boltCount = 1;
                        itemTypes[0] = 4;
                        itemTypes[1] = 9;
                        itemTypes[2] = 10;
                        itemTypes[3] = 11;
                        grayActive = true;
                        boltActive = true;
                        break;
                    case 11:
                    case 12:
                        ballCount = 4;
                        activeBallCount = 4;
                        grayCount = 1;
                        redCount = 1;
                        greenCount = 1;
                        boltCount = 2;
                        // The pause sprite, type 12, first appears in mode 1 at levels 11 and 12.
                        pauseSpriteCount = 1;
                        itemTypes[0] = 4;
                        itemTypes[1] = 5;
                        itemTypes[2] = 10;
                        itemTypes[3] = 11;
                        itemTypes[4] = 12;
                        grayActive = true;
                        boltActive = true;
                        pauseSpriteActive = true;
                        break;
                    case 13:
                    case 14:
                        ballCount = 4;
                        activeBallCount = 4;
                        grayCount = 1;
                        redCount = 1;
                        invisibleCount = 2;
                        greenCount = 1;
                        pauseSpriteCount = 1;
                        itemTypes[0] = 4;
                        itemTypes[1] = 5;
                        itemTypes[2] = 8;
                        itemTypes[3] = 10;
                        itemTypes[4] = 12;
                        grayActive = true;
                        invisibleActive = true;
                        pauseSpriteActive = true;
                        break;
                    case 15:
                    case 16:
                        ballCount = 4;
                        activeBallCount = 4;
                        extraSlots = 1;
                        blackCount = 1;
                        grayCount = 1;
                        redCount = 1;
                        invisibleCount = 2;
                        greenCount = 1;
                        pauseSpriteCount = 1;
                        itemTypes[0] = 3;
                        itemTypes[1] = 4;
                        itemTypes[2] = 5;
                        itemTypes[3] = 8;
                        itemTypes[4] = 10;
                        itemTypes[5] = 12;
                        grayActive = true;
                        invisibleActive = true;
                        pauseSpriteActive = true;
                        break;
                    case 17:
                    case 18:
                        ballCount = 4;
                        activeBallCount = 4;
                        extraSlots = 1;
                        blackCount = 1;
                        grayCount = 1;
                        redCount = 1;
                        invisibleCount = 2;
                        greenCount = 1;
                        boltCount = 1;
                        pauseSpriteCount = 2;
                        itemTypes[0] = 3;
                        itemTypes[1] = 4;
                        itemTypes[2] = 5;
                        itemTypes[3] = 8;
                        itemTypes[4] = 10;
                        itemTypes[5] = 11;
                        itemTypes[6] = 12;
                        grayActive = true;
                        invisibleActive = true;
                        boltActive = true;
                        pauseSpriteActive = true;
                        break;
                    case 19:
                    case 20:
                        ballCount = 3;
                        activeBallCount = 3;
                        extraSlots = 2;
                        blackCount = 1;
                        grayCount = 2;
                        redCount = 2;
                        invisibleCount = 2;
                        greenCount = 1;
                        boltCount = 1;
                        pauseSpriteCount = 2;
                        itemTypes[0] = 3;
                        itemTypes[1] = 4;
                        itemTypes[2] = 5;
                        itemTypes[3] = 8;
                        itemTypes[4] = 10;
                        itemTypes[5] = 11;
                        itemTypes[6] = 12;
                        grayActive = true;
                        invisibleActive = true;
                        boltActive = true;
                        pauseSpriteActive = true;
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (levelNumber) {
                    case 1:
                    case 2:
                        ballCount = 3;
                        activeBallCount = 3;
                        extraSlots = 1;
                        blackCount = 1;
                        redCount = 2;
                        pinkCount = 2;
                        boltCount = 1;
                        pauseSpriteCount = 2;
                        itemTypes[0] = 3;
                        itemTypes[1] = 5;
                        itemTypes[2] = 6;
                        itemTypes[3] = 11;
                        itemTypes[4] = 12;
                        pinkActive = true;
                        boltActive = true;
                        pauseSpriteActive = true;
                        break;
                    case 3:
                    case 4:
                        ballCount = 3;
                        activeBallCount = 3;
                        extraSlots = 1;
                        blackCount = 1;
                        grayCount = 2;
                        pinkCount = 2;
                        invisibleCount = 1;
                        boltCount = 1;
                        pauseSpriteCount = 2;
                        cornerCount = 1;
                        // Corner, type 13, heads this pool. pickItem forces 13 while cornerCount
                        // is positive and no percent item remains, so the corner item is the first
                        // to spawn.
                        itemTypes[0] = 13;
                        itemTypes[1] = 4;
                        itemTypes[2] = 6;
                        itemTypes[3] = 8;
                        itemTypes[4] = 11;
                        itemTypes[5] = 12;
                        itemTypes[6] = 3;
                        grayActive = true;
                        pinkActive = true;
                        invisibleActive = true;
                        boltActive = true;
                        pauseSpriteActive = true;
                        cornerActive = true;
                        break;
                    case 5:
                    case 6:
                        ballCount = 3;
                        activeBallCount = 3;
                        extraSlots = 2;
                        blackCount = 1;
                        grayCount = 2;
                        pinkCount = 2;
                        invisibleCount = 1;
                        boltCount = 2;
                        pauseSpriteCount = 1;
                        bombSpriteCount = 1;
                        itemTypes[0] = 3;
                        itemTypes[1] = 4;
                        itemTypes[2] = 6;
                        itemTypes[3] = 8;
                        itemTypes[4] = 11;
                        itemTypes[5] = 12;
                        itemTypes[6] = 14;
                        grayActive = true;
                        pinkActive = true;
                        invisibleActive = true;
                        boltActive = true;
                        pauseSpriteActive = true;
                        bombActive = true;
                        break;
                    case 7:
                    case 8:
                        ballCount = 4;
                        activeBallCount = 4;
                        extraSlots = 1;
                        blackCount = 1;
                        grayCount = 1;
                        redCount = 1;
                        purpleCount = 1;
                        greenCount = 1;
                        boltCount = 1;
                        bombSpriteCount = 1;
                        itemTypes[0] = 3;
                        itemTypes[1] = 4;
                        itemTypes[2] = 5;
                        itemTypes[3] = 9;
                        itemTypes[4] = 10;
                        itemTypes[5] = 11;
                        itemTypes[6] = 14;
                        grayActive = true;
                        boltActive = true;
                        bombActive = true;
                        break;
                    case 9:
                    case 10:
                        ballCount = 3;
                        activeBallCount = 3;
                        extraSlots = 2;
                        blackCount = 2;
                        grayCount = 1;
                        pinkCount = 2;
                        purpleCount = 1;
                        greenCount = 1;
                        boltCount = 1;
                        cornerCount = 1;
                        itemTypes[0] = 13;
                        itemTypes[1] = 4;
                        itemTypes[2] = 6;
                        itemTypes[3] = 9;
                        itemTypes[4] = 10;
                        itemTypes[5] = 11;
                        itemTypes[6] = 3;
                        grayActive = true;
                        pinkActive = true;
                        boltActive = true;
                        cornerActive = true;
                        break;
                    case 11:
                    case 12:
                        ballCount = 3;
                        activeBallCount = 3;
                        extraSlots = 2;
                        grayCount = 2;
                        pinkCount = 3;
                        invisibleCount = 1;
                        greenCount = 2;
                        boltCount = 1;
                        pauseSpriteCount = 2;
                        bombSpriteCount = 1;
                        itemTypes[0] = 4;
                        itemTypes[1] = 6;
                        itemTypes[2] = 8;
                        itemTypes[3] = 10;
                        itemTypes[4] = 11;
                        itemTypes[5] = 12;
                        itemTypes[6] = 14;
                        grayActive = true;
                        pinkActive = true;
                        invisibleActive = true;
                        boltActive = true;
                        pauseSpriteActive = true;
                        bombActive = true;
                        break;
                    case 13:
                    case 14:
                        ballCount = 4;
                        activeBallCount = 4;
                        extraSlots = 2;
                        grayCount = 2;
                        redCount = 2;
                        invisibleCount = 1;
                        purpleCount = 2;
                        greenCount = 2;
                        boltCount = 1;
                        pauseSpriteCount = 2;
                        itemTypes[0] = 4;
                        itemTypes[1] = 5;
                        itemTypes[2] = 8;
                        itemTypes[3] = 9;
                        itemTypes[4] = 10;
                        itemTypes[5] = 11;
                        itemTypes[6] = 12;
                        grayActive = true;
                        invisibleActive = true;
                        boltActive = true;
                        pauseSpriteActive = true;
                        break;
                    case 15:
                    case 16:
                        ballCount = 3;
                        activeBallCount = 3;
                        extraSlots = 3;
                        blackCount = 5;
                        redCount = 4;
                        pinkCount = 1;
                        invisibleCount = 1;
                        purpleCount = 2;
                        greenCount = 2;
                        boltCount = 1;
                        pauseSpriteCount = 2;
                        itemTypes[0] = 3;
                        itemTypes[1] = 5;
                        itemTypes[2] = 6;
                        itemTypes[3] = 8;
                        itemTypes[4] = 9;
                        itemTypes[5] = 10;
                        itemTypes[6] = 11;
                        itemTypes[7] = 12;
                        pinkActive = true;
                        invisibleActive = true;
                        boltActive = true;
                        pauseSpriteActive = true;
                        break;
                    case 17:
                    case 18:
                        ballCount = 4;
                        activeBallCount = 4;
                        extraSlots = 1;
                        redCount = 2;
                        purpleCount = 2;
                        greenCount = 3;
                        boltCount = 1;
                        pauseSpriteCount = 3;
                        itemTypes[0] = 5;
                        itemTypes[1] = 9;
                        itemTypes[2] = 10;
                        itemTypes[3] = 11;
                        itemTypes[4] = 12;
                        boltActive = true;
                        pauseSpriteActive = true;
                        break;
                    case 19:
                    case 20:
                        ballCount = 4;
                        activeBallCount = 4;
                        extraSlots = 1;
                        redCount = 2;
                        invisibleCount = 1;
                        purpleCount = 1;
                        greenCount = 3;
                        boltCount = 1;
                        pauseSpriteCount = 2;
                        itemTypes[0] = 5;
                        itemTypes[1] = 8;
                        itemTypes[2] = 9;
                        itemTypes[3] = 10;
                        itemTypes[4] = 11;
                        itemTypes[5] = 12;
                        invisibleActive = true;
                        boltActive = true;
                        pauseSpriteActive = true;
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                switch (levelNumber) {
                    case 1:
                    case 2:
                        ballCount = 3;
                        activeBallCount = 3;
                        extraSlots = 2;
                        blackCount = 2;
                        grayCount = 1;
                        // Only mode 3 sets fireObjectCount and fireActive, so only mode 3 levels
                        // scatter fire objects below.
                        fireObjectCount = 1;
                        invisibleCount = 1;
                        pauseSpriteCount = 2;
                        itemTypes[0] = 3;
                        itemTypes[1] = 4;
                        itemTypes[2] = 8;
                        itemTypes[3] = 12;
                        grayActive = true;
                        fireActive = true;
                        invisibleActive = true;
                        pauseSpriteActive = true;
                        break;
                    case 3:
                    case 4:
                        ballCount = 4;
                        activeBallCount = 4;
                        blackCount = 2;
                        grayCount = 3;
                        redCount = 1;
                        fireObjectCount = 1;
                        invisibleCount = 1;
                        greenCount = 1;
                        pauseSpriteCount = 1;
                        itemTypes[0] = 3;
                        itemTypes[1] = 4;
                        itemTypes[2] = 5;
                        itemTypes[3] = 8;
                        itemTypes[4] = 10;
                        itemTypes[5] = 12;
                        grayActive = true;
                        fireActive = true;
                        invisibleActive = true;
                        pauseSpriteActive = true;
                        break;
                    case 5:
                    case 6:
                        ballCount = 3;
                        activeBallCount = 3;
                        extraSlots = 2;
                        blackCount = 4;
                        grayCount = 3;
                        redCount = 1;
                        fireObjectCount = 1;
                        invisibleCount = 1;
                        purpleCount = 1;
                        greenCount = 1;
                        boltCount = 1;
                        percentCount = 1;
                        // Percent, type 15, heads this pool, and pickItem forces 15 while
                        // percentCount is positive, so it is the first item spawned.
                        itemTypes[0] = 15;
                        itemTypes[1] = 4;
                        itemTypes[2] = 5;
                        itemTypes[3] = 8;
                        itemTypes[4] = 9;
                        itemTypes[5] = 10;
                        itemTypes[6] = 11;
                        itemTypes[7] = 3;
                        grayActive = true;
                        fireActive = true;
                        invisibleActive = true;
                        boltActive = true;
                        percentActive = true;
                        break;
                    case 7:
                    case 8:
                        ballCount = 3;
                        activeBallCount = 3;
                        extraSlots = 2;
                        blackCount = 2;
                        grayCount = 1;
                        fireObjectCount = 1;
                        invisibleCount = 1;
                        purpleCount = 1;
                        greenCount = 1;
                        boltCount = 1;
                        cornerCount = 1;
                        percentCount = 1;
                        // Both percent and corner have a budget here. pickItem forces percent
                        // first and then corner, and only after both are spent does the random
                        // pool decide.
                        itemTypes[0] = 13;
                        itemTypes[1] = 15;
                        itemTypes[2] = 8;
                        itemTypes[3] = 9;
                        itemTypes[4] = 10;
                        itemTypes[5] = 11;
                        itemTypes[6] = 3;
                        itemTypes[7] = 4;
                        grayActive = true;
                        fireActive = true;
                        invisibleActive = true;
                        boltActive = true;
                        percentActive = true;
                        cornerActive = true;
                        break;
                    case 9:
                    case 10:
                        ballCount = 3;
                        activeBallCount = 3;
                        extraSlots = 2;
                        grayCount = 3;
                        pinkCount = 2;
                        fireObjectCount = 1;
                        purpleCount = 1;
                        greenCount = 1;
                        boltCount = 2;
                        cornerCount = 1;
                        percentCount = 1;
                        itemTypes[0] = 13;
                        itemTypes[1] = 15;
                        itemTypes[2] = 9;
                        itemTypes[3] = 10;
                        itemTypes[4] = 11;
                        itemTypes[5] = 4;
                        itemTypes[6] = 6;
                        grayActive = true;
                        pinkActive = true;
                        fireActive = true;
                        boltActive = true;
                        cornerActive = true;
                        percentActive = true;
                        break;
                    case 11:
                    case 12:
                        ballCount = 4;
                        activeBallCount = 4;
                        extraSlots = 1;
                        grayCount = 3;
                        pinkCount = 2;
                        fireObjectCount = 2;
                        invisibleCount = 2;
                        purpleCount = 1;
                        greenCount = 2;
                        boltCount = 2;
                        pauseSpriteCount = 2;
                        percentCount = 1;
                        itemTypes[0] = 15;
                        itemTypes[1] = 6;
                        itemTypes[2] = 9;
                        itemTypes[3] = 10;
                        itemTypes[4] = 11;
                        itemTypes[5] = 12;
                        itemTypes[6] = 4;
                        itemTypes[7] = 8;
                        grayActive = true;
                        pinkActive = true;
                        fireActive = true;
                        boltActive = true;
                        percentActive = true;
                        pauseSpriteActive = true;
                        invisibleActive = true;
                        break;
                    case 13:
                    case 14:
                        ballCount = 2;
                        activeBallCount = 2;
                        extraSlots = 3;
                        pinkCount = 1;
                        fireObjectCount = 3;
                        invisibleCount = 1;
                        boltCount = 2;
                        pauseSpriteCount = 2;
                        bombSpriteCount = 1;
                        percentCount = 1;
                        itemTypes[0] = 15;
                        itemTypes[1] = 8;
                        itemTypes[2] = 11;
                        itemTypes[3] = 12;
                        itemTypes[4] = 14;
                        itemTypes[5] = 6;
                        pinkActive = true;
                        fireActive = true;
                        boltActive = true;
                        percentActive = true;
                        pauseSpriteActive = true;
                        invisibleActive = true;
                        bombActive = true;
                        break;
                    case 15:
                    case 16:
                        ballCount = 4;
                        activeBallCount = 4;
                        extraSlots = 2;
                        grayCount = 3;
                        pinkCount = 2;
                        fireObjectCount = 2;
                        invisibleCount = 2;
                        purpleCount = 4;
                        greenCount = 2;
                        pauseSpriteCount = 3;
                        percentCount = 1;
                        itemTypes[0] = 15;
                        itemTypes[1] = 6;
                        itemTypes[2] = 8;
                        itemTypes[3] = 10;
                        itemTypes[4] = 9;
                        itemTypes[5] = 12;
                        itemTypes[6] = 4;
                        grayActive = true;
                        pinkActive = true;
                        fireActive = true;
                        percentActive = true;
                        pauseSpriteActive = true;
                        invisibleActive = true;
                        break;
                    case 17:
                    case 18:
                        ballCount = 4;
                        activeBallCount = 4;
                        extraSlots = 2;
                        blackCount = 2;
                        grayCount = 4;
                        purpleCount = 4;
                        fireObjectCount = 3;
                        invisibleCount = 2;
                        greenCount = 2;
                        pinkCount = 2;
                        bombSpriteCount = 1;
                        pauseSpriteCount = 3;
                        percentCount = 1;
                        itemTypes[0] = 15;
                        itemTypes[1] = 4;
                        itemTypes[2] = 6;
                        itemTypes[3] = 8;
                        itemTypes[4] = 9;
                        itemTypes[5] = 10;
                        itemTypes[6] = 12;
                        itemTypes[7] = 14;
                        itemTypes[8] = 3;
                        grayActive = true;
                        fireActive = true;
                        invisibleActive = true;
                        pinkActive = true;
                        bombActive = true;
                        pauseSpriteActive = true;
                        percentActive = true;
                        break;
                    case 19:
                    case 20:
                        // Five balls plus two extra slots, which makes seven balls in all after
                        // the additions below.
                        ballCount = 5;
                        activeBallCount = 5;
                        extraSlots = 2;
                        blackCount = 2;
                        boltCount = 2;
                        purpleCount = 1;
                        redCount = 2;
                        fireObjectCount = 4;
                        invisibleCount = 2;
                        pauseSpriteCount = 2;
                        percentCount = 1;
                        itemTypes[0] = 15;
                        itemTypes[1] = 9;
                        itemTypes[2] = 11;
                        itemTypes[3] = 5;
                        itemTypes[4] = 8;
                        itemTypes[5] = 12;
                        itemTypes[6] = 3;
                        boltActive = true;
                        fireActive = true;
                        invisibleActive = true;
                        pauseSpriteActive = true;
                        percentActive = true;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Creates activeBallCount + extraSlots balls, for example 3 + 1 = 4 for mode 0 level 9.
        // The counts are raised to match just after, so both equal the number of built balls.
        loopIndex = 0;
        while (loopIndex < activeBallCount + extraSlots) {
            balls[loopIndex] = new Ball2(this, loopIndex);
            loopIndex++;
        }
        // A level with extra slots queues the ball hint. paint shows it on the first play frame
        // after loading.
        if (extraSlots > 0) {
            ballHintPending = 1;
        }
        activeBallCount += extraSlots;
        ballCount += extraSlots;
        // The visibility flags set by the table are cleared here and below, so each item stays
        // hidden until spawnItems turns it on. fireActive is kept because the fire objects are
        // placed now and drawn from the start.
        if (boltActive) {
            boltActive = false;
        }
        if (fireActive) {
            // Scatter the fire objects inside the playfield
            for (int i = 0; i < fireObjectCount; i++) {
                fireObjects[i] = new Ball(this, fireImage, 7);
                // x lies in [cellSize + w, width - 2 * cellSize - w) for an image w pixels wide.
                // With a 16-pixel image on a 240-pixel canvas that is nextInt(181) + 25, so x is
                // 25 to 205.
                fireObjects[i].x = random.nextInt(getWidth() - cellSize * 3 - 2 * fireImage.getWidth()) + cellSize + fireImage.getWidth();
                // y keeps the object below the header plus 5 pixels and a cell, and above the
                // bottom strip by a similar margin. nextInt throws if the margins leave no room,
                // because its bound must be positive.
                fireObjects[i].y = random.nextInt(getHeight() - topOffset - (cellSize << 1) - 2 * fireImage.getHeight()
                        - headerImage.getHeight() - 5) + cellSize + fireImage.getHeight() + headerImage.getHeight() + 5;
                fireObjects[i].state = 1;
            }
        }
        if (invisibleActive) {
            invisibleActive = false;
        }
        if (pauseSpriteActive) {
            pauseSpriteActive = false;
        }
        if (cornerActive) {
            cornerActive = false;
        }
        if (percentActive) {
            percentActive = false;
        }
        if (bombActive) {
            bombActive = false;
        }
        // Item indices follow the balls: with 4 balls they take 4 to 9.
        purpleItem.index = activeBallCount;
        greenItem.index = activeBallCount + 1;
        blackItem.index = activeBallCount + 2;
        redItem.index = activeBallCount + 3;
        grayItem.index = activeBallCount + 4;
        pinkItem.index = activeBallCount + 5;
        if (grayActive) {
            grayActive = false;
        }
        if (pinkActive) {
            pinkActive = false;
        }
        // Adds the item budgets to the ball count. The budgets still hold their table values
        // because nothing has spawned yet.
        slotCount = activeBallCount + blackCount + grayCount + purpleCount + redCount + pinkCount;
        checkedA = false;
        dragging = false;
        touchStarted = false;
        gridDirty = true;
        pictureSaved = false;
        // Horizontal walls: row 40/9 = 4 at the top and row (320 - 30)/9 - 1 = 31 at the bottom,
        // each with minX 0 and maxX 26.
        topRoot = new Node(topOffset / cellSize, 0, gridWidthPixels / cellSize);
        topRoot.next = new Node((gridHeightPixels - bottomBarHeight) / cellSize - 1, 0, gridWidthPixels / cellSize);
        // Vertical walls: column 0 and column 240/9 - 1 = 25, each spanning rows 0 to 32.
        bottomRoot = new Bounds(0, 0, (gridHeightPixels - bottomBarHeight) / cellSize);
        bottomRoot.next = new Bounds(gridWidthPixels / cellSize - 1, 0, (gridHeightPixels - bottomBarHeight) / cellSize);
        mainLayer.setPosition(0, 0);
        paintLayer.setPosition(0, 0);
        fillLayer.setPosition(0, 0);
        // fillLayer is wiped so no wall under construction carries over from the previous level.
        fillLayer.fillCells(0, 0, gridWidthPixels / cellSize, gridHeightPixels / cellSize, 0);
        overlayHidden = false;
        // -1 marks that no wall segment exists yet; paint skips drawing until both values are set.
        cellStartCol = -1;
        cellStartRow = -1;
        loopIndex = 0;
        // Places pointer i at the middle of its wall. For example pointer 0 gets x = 26 * 9 / 2 =
        // 117 and y = 4 * 9 = 36, and pointer 1 gets x = 0 and y = 32 * 9 / 2 = 144. The previous
        // position is set 5 pixels away along the same wall.
        while (loopIndex < 4) {
            pointers[loopIndex] = new Bot(this, loopIndex);
            Bot pointer;
            switch ((pointer = pointers[loopIndex]).index) {
                case 0:
                    pointer.posX = pointer.world.topRoot.maxX * pointer.world.cellSize / 2;
                    pointer.posY = pointer.world.topRoot.row * pointer.world.cellSize;
                    pointer.prevX = pointer.posX - 5;
                    pointer.prevY = pointer.posY;
                    break;
                case 1:
                    pointer.posX = pointer.world.bottomRoot.column * pointer.world.cellSize;
                    pointer.posY = pointer.world.bottomRoot.maxY * pointer.world.cellSize / 2;
                    pointer.prevX = pointer.posX;
                    pointer.prevY = pointer.posY + 5;
                    break;
                case 2:
                    pointer.posX = pointer.world.topRoot.next.maxX * pointer.world.cellSize / 2;
                    pointer.posY = pointer.world.topRoot.next.row * pointer.world.cellSize;
                    pointer.prevX = pointer.posX - 5;
                    pointer.prevY = pointer.posY;
                    break;
                case 3:
                    pointer.posX = pointer.world.bottomRoot.next.column * pointer.world.cellSize;
                    pointer.posY = pointer.world.bottomRoot.next.maxY * pointer.world.cellSize / 2;
                    pointer.prevX = pointer.posX;
                    pointer.prevY = pointer.posY + 5;
                    break;
                default:
                    break;
            }
            // Sets the reference pixel from brownBall's centre. Each frame paint then calls
            // setPosition with the pointer's own coordinates.
            pointer.sprite.setRefPixelPosition(pointer.world.brownBall.getWidth() / 2, pointer.world.brownBall.getHeight() / 2);
            loopIndex++;
        }
        // All pointers start inactive, so a key launch needs a direction key first.
        pointers[0].active = false;
        pointers[1].active = false;
        pointers[2].active = false;
        pointers[3].active = false;
        lastItemTime = System.currentTimeMillis();
        lastItem = 0;
        if (levelNumber > 1) {
            repaint();
        }
    }

    /**
     * Draws the frozen game behind the pause dialog and its four buttons: Resume as hoverIndex 0,
     * Help 3, Menu 1 and Restart 2. A button is focused when hoverIndex already names it or the
     * last pointer lies strictly inside it, and focusing writes hoverIndex. Two buttons can match
     * at once, in which case the later one wins.
     */
    private void paintPauseMenu(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        graphics.drawImage(levelImage, 0, topOffset, Graphics.TOP | Graphics.LEFT);
        mainLayer.paint(graphics);
        graphics.drawImage(Initializer.dialogBackground, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        graphics.drawImage(Initializer.pauseDialog, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        // Rows stack downward from a quarter of the height. The title comes first, the divider
        // follows 5 pixels after the title, the wide button 7 pixels below the divider, Help one
        // wide-button height plus 5 lower, and the Menu and Restart pair one wide-button height
        // below Help.
        int titleY = getHeight() / 4 + Initializer.pauseTitle.getHeight() + 5;
        graphics.drawImage(Initializer.pauseTitle, getWidth() / 2 - Initializer.pauseTitle.getWidth() / 2, titleY, 0);
        int rowY = titleY + (Initializer.pauseTitle.getHeight() + 5);
        graphics.drawImage(Initializer.divider, getWidth() / 2 - Initializer.divider.getWidth() / 2, rowY, 0);
        rowY += 7;
        buttonX = getWidth() / 2 - Initializer.wideButton.getWidth() / 2;
        buttonY = rowY;
        if (hoverIndex != 0 && (pointerX <= buttonX || pointerX >= buttonX + midlet.menu.buttonWidth
                || pointerY <= buttonY || pointerY >= buttonY + midlet.menu.buttonHeight)) {
            graphics.drawImage(Initializer.wideButton, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
        } else {
            hoverIndex = 0;
            graphics.drawImage(Initializer.wideButtonFocused, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
        }
        graphics.drawImage(Initializer.resumeText, buttonX + midlet.menu.buttonWidth / 2 - Initializer.resumeText.getWidth() / 2,
                buttonY + midlet.menu.buttonHeight / 2 - Initializer.resumeText.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        buttonX = getWidth() / 2 - Initializer.button.getWidth() / 2;
        int nextRowY = rowY + (Initializer.wideButton.getHeight() + 5);
        buttonY = nextRowY;
        if (hoverIndex != 3 && (pointerX <= buttonX || pointerX >= buttonX + Initializer.buttonFocused.getWidth()
                || pointerY <= buttonY || pointerY >= buttonY + Initializer.button.getHeight())) {
            graphics.drawImage(Initializer.button, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
        } else {
            hoverIndex = 3;
            graphics.drawImage(Initializer.buttonFocused, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
        }
        graphics.drawImage(Initializer.helpImage, getWidth() / 2 - Initializer.helpImage.getWidth() / 2,
                buttonY + Initializer.button.getHeight() / 2 - Initializer.helpImage.getHeight() / 2 + 2, Graphics.TOP | Graphics.LEFT);
        // buttonY is left on this last row. paint later uses it to size the Platform bounds below
        // the dialog.
        buttonY = nextRowY + Initializer.wideButton.getHeight();
        // Menu sits 5 pixels left of centre and Restart 5 pixels right of it.
        buttonX = getWidth() / 2 - Initializer.buttonFocused.getWidth() - 5;
        if (hoverIndex != 1 && (pointerX <= buttonX || pointerX >= buttonX + Initializer.buttonFocused.getWidth()
                || pointerY <= buttonY || pointerY >= buttonY + Initializer.button.getHeight())) {
            graphics.drawImage(Initializer.button, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
        } else {
            hoverIndex = 1;
            graphics.drawImage(Initializer.buttonFocused, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
        }
        graphics.drawImage(Initializer.menuText, buttonX + Initializer.buttonFocused.getWidth() / 2 - Initializer.menuText.getWidth() / 2,
                buttonY + midlet.menu.buttonHeight / 2 - Initializer.menuText.getHeight() / 2 - 1, Graphics.TOP | Graphics.LEFT);
        buttonX = getWidth() / 2 + 5;
        if (hoverIndex != 2 && (pointerX <= buttonX || pointerX >= buttonX + Initializer.buttonFocused.getWidth()
                || pointerY <= buttonY || pointerY >= buttonY + Initializer.button.getHeight())) {
            graphics.drawImage(Initializer.button, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
        } else {
            hoverIndex = 2;
            graphics.drawImage(Initializer.buttonFocused, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
        }
        graphics.drawImage(Initializer.restartText, buttonX + Initializer.buttonFocused.getWidth() / 2 - Initializer.restartText.getWidth() / 2,
                buttonY + midlet.menu.buttonHeight / 2 - Initializer.restartText.getHeight() / 2 + 1, Graphics.TOP | Graphics.LEFT);
    }

    // Spawns one of the level's items once the spawn delay has passed
    private void spawnItems() {
        // Picks only while some budget remains, no timed effect or bounds growth is running, and
        // not every item flag is already on. The last group is false only when all twelve flags
        // are true.
        if ((pauseSpriteCount > 0 || greenCount > 0 || cornerCount > 0 || bombSpriteCount > 0 || percentCount > 0
                || blackCount > 0 || grayCount > 0 || purpleCount > 0 || boltCount > 0 || redCount > 0
                || invisibleCount > 0 || pinkCount > 0) && itemTypes.length > 0 && !boundsPending && !lockActive
                && !fastBallsActive && !pauseItemActive && !slowPlayerActive && !slowBallsActive && !bigBallsActive && !cornerPauseActive
                && !blinkActive && !boostActive
                && (!cornerActive || !pinkActive || !bombActive || !percentActive || !pauseSpriteActive
                        || !invisibleActive || !grayActive || !boltActive || !greenActive || !blackActive
                        || !purpleActive || !redActive)) {
            // Modes 1 to 3 may spawn from level 1 on and handle every type code. Mode 0 waits
            // until level 9 and spawns only black, gray, purple and bolt.
            if (difficulty != 0) {
                // Requires 10 s since the last pick. With lastItemTime at 50000 and levelDuration
                // 10000, the first frame after 60000 picks.
                if (levelNumber > 0 && frameTime > levelDuration + lastItemTime) {
                    pickItem();
                    // Each case spends one unit of its budget, turns the item on, and either asks
                    // it to respawn or resets its sprite state. A type whose budget is 0 breaks
                    // out with nothing spawned; pickItem has usually moved lastItemTime already,
                    // so the next try waits another 10 s.
                    switch (selectedItem) {
                        case 3:
                            if (blackCount > 0) {
                                blackCount--;
                                blackActive = true;
                                blackItem.spawnPending = true;
                                return;
                            }
                            break;
                        case 4:
                            if (grayCount > 0) {
                                grayCount--;
                                grayActive = true;
                                grayItem.respawn = true;
                                return;
                            }
                            break;
                        case 5:
                            if (redCount > 0) {
                                redCount--;
                                redActive = true;
                                redItem.spawnPending = true;
                                return;
                            }
                            break;
                        case 6:
                            if (pinkCount > 0) {
                                pinkCount--;
                                pinkActive = true;
                                pinkItem.respawn = true;
                                return;
                            }
                            break;
                        // Type 7, the fire object, is never spawned here; start places the fire
                        // objects.
                        case 7:
                            return;
                        case 8:
                            if (invisibleCount > 0) {
                                invisibleCount--;
                                invisibleActive = true;
                                this.invisibleSprite.state = 0;
                                return;
                            }
                            break;
                        case 9:
                            if (purpleCount > 0) {
                                purpleCount--;
                                purpleActive = true;
                                purpleItem.respawn = true;
                                return;
                            }
                            break;
                        case 10:
                            if (greenCount > 0) {
                                greenCount--;
                                greenActive = true;
                                greenItem.spawnPending = true;
                                return;
                            }
                            break;
                        case 11:
                            if (boltCount > 0) {
                                boltCount--;
                                boltActive = true;
                                this.boltSprite.state = 0;
                                return;
                            }
                            break;
                        case 12:
                            if (pauseSpriteCount > 0) {
                                pauseSpriteCount--;
                                pauseSpriteActive = true;
                                this.pauseSprite.state = 0;
                                return;
                            }
                            break;
                        case 13:
                            if (cornerCount > 0) {
                                cornerCount--;
                                cornerActive = true;
                                this.cornerSprite.state = 0;
                                return;
                            }
                            break;
                        case 14:
                            if (bombSpriteCount > 0) {
                                bombSpriteCount--;
                                bombActive = true;
                                this.bombSprite.state = 0;
                                return;
                            }
                            break;
                        case 15:
                            if (percentCount > 0) {
                                percentCount--;
                                percentActive = true;
                                this.percentSprite.state = 0;
                                return;
                            }
                            break;
                        default:
                            return;
                    }
                }
            } else if (levelNumber > 8 && frameTime > levelDuration + lastItemTime) {
                // Mode 0 from level 9 on, with the same 10 s gap.
                pickItem();
                switch (selectedItem) {
                    case 3:
                        if (blackCount > 0) {
                            blackCount--;
                            blackActive = true;
                            blackItem.spawnPending = true;
                            return;
                        }
                        break;
                    case 4:
                        if (grayCount > 0) {
                            grayCount--;
                            grayActive = true;
                            grayItem.respawn = true;
                            return;
                        }
                        break;
                    // In mode 0, types other than 3, 4, 9 and 11 return without spawning anything.
                    case 5:
                        return;
                    case 6:
                        return;
                    case 7:
                        return;
                    case 8:
                        return;
                    case 9:
                        if (purpleCount > 0) {
                            purpleCount--;
                            purpleActive = true;
                            purpleItem.respawn = true;
                            return;
                        }
                        break;
                    case 10:
                        return;
                    case 11:
                        if (boltCount > 0) {
                            boltCount--;
                            boltActive = true;
                            this.boltSprite.state = 0;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // Ends expired effects and moves balls that left the playfield
    private void updateEffects() {
        // Double balls ends at blackUntil. The ball count goes back to the value blackItem saved,
        // and the saved value is zeroed.
        if (doubleBallsActive && System.currentTimeMillis() > blackUntil) {
            System.out.println("hello 0000 ");
            doubleBallsActive = false;
            activeBallCount = blackItem.savedBallCount;
            System.out.println("hello 1111 ");
            blackItem.savedBallCount = 0;
            System.out.println("hello 2222 ");
        }
        if (pauseItemActive && System.currentTimeMillis() > pauseEndTime) {
            pauseItemActive = false;
        }
        // Either speed effect ending restores wallSpeed to 3, whether or not the other one is
        // still running.
        if (slowPlayerActive && System.currentTimeMillis() > slowPlayerEnd) {
            slowPlayerActive = false;
            wallSpeed = 3;
        }
        if (slowBallsActive && System.currentTimeMillis() > slowBallsEnd) {
            slowBallsActive = false;
        }
        // Restores the blue image on the level's regular balls, indices 0 to activeBallCount -
        // extraSlots - 1. The extra-slot balls at the end are left with their own image.
        if (bigBallsActive && System.currentTimeMillis() > bigBallsEnd) {
            bigBallsActive = false;
            for (int i = 0; i < activeBallCount - extraSlots; i++) {
                balls[i].sprite.setImage(blueBall, blueBall.getWidth(), blueBall.getHeight());
            }
        }
        if (boostActive && System.currentTimeMillis() > boostEndTime) {
            boostActive = false;
            wallSpeed = 3;
        }
        // blinkCounter grows once per frame while blink runs and returns to 0 when it ends, so
        // paint's parity test then draws a solid wall.
        if (blinkActive) {
            if (System.currentTimeMillis() > blinkEndTime) {
                blinkActive = false;
                blinkCounter = 0;
            } else {
                blinkCounter++;
            }
        }
        if (cornerPauseActive && System.currentTimeMillis() > cornerPauseEndTime) {
            cornerPauseActive = false;
        }
        if (fastBallsActive && System.currentTimeMillis() > fastBallsEnd) {
            fastBallsActive = false;
        }
        if (lockActive && System.currentTimeMillis() > lockEndTime) {
            lockActive = false;
        }
        // For each ball: when both its top-left and bottom-right cells are cleared, a stuck
        // counter rises, and once it passes 1 the ball jumps to another ball's position. The
        // counter is reset only by a jump, so the two frames need not be consecutive.
        for (int i = 0; i < activeBallCount; i++) {
            int cell = mainLayer.getCell(balls[i].x / cellSize, balls[i].y / cellSize);
            int bottomRightCell = mainLayer.getCell(balls[i].rightEdge / cellSize, balls[i].bottomEdge / cellSize);
            if (cell == 0 && bottomRightCell == 0) {
                balls[i].stuckFrames++;
                if (balls[i].stuckFrames > 1) {
                    int other;
                    // The other ball is drawn from 0 to ballCount - 1 and drawn again once if it
                    // equals i. If the second draw also equals i, the ball stays where it is.
                    if ((other = random.nextInt(ballCount)) == i) {
                        other = random.nextInt(ballCount);
                    }
                    balls[i].x = balls[other].x;
                    balls[i].y = balls[other].y;
                    balls[i].stuckFrames = 0;
                }
            }
            // A ball outside the margins is moved the same way at once: x below 2, x above width -
            // 10, y above the header plus 6, or y within 20 pixels of the bottom.
            if (balls[i].x < 2 || balls[i].x > getWidth() - 10 || balls[i].y < headerImage.getHeight() + 6
                    || balls[i].y > getHeight() - 20) {
                int other;
                if ((other = random.nextInt(ballCount)) == i) {
                    other = random.nextInt(ballCount);
                }
                balls[i].x = balls[other].x;
                balls[i].y = balls[other].y;
                balls[i].stuckFrames = 0;
            }
        }
    }

    /**
     * Per-frame renderer and game step. It picks a state in this order: unsupported size, then the
     * loading step, then hint, result, game over, play or pause menu, and then draws the status
     * bar and Platform areas on top. Any exception ends the frame quietly.
     */
    protected final void paint(Graphics graphics) {
        try {
            if (!sizeInvalid) {
                // Taken first so every timer test in this frame uses the same time.
                frameTime = System.currentTimeMillis();
                // While the menu's loading step is below 20, each paint advances the loading
                // animation one frame, reloads level and lives from the menu and rebuilds the
                // level. The state branches below still run in the same paint. The level is
                // therefore fresh whenever loading finishes.
                if (midlet.menu.loadingStep < 20) {
                    if (midlet.menu.loadingStep <= 1) {
                        mainLayer.paint(graphics);
                    }
                    graphics.drawImage(midlet.menu.loadingScreen.frames[midlet.menu.loadingScreen.frameIndex], getWidth() / 2,
                            getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    midlet.menu.loadingScreen.frameIndex++;
                    if (midlet.menu.loadingScreen.frameIndex == midlet.menu.loadingScreen.frames.length) {
                        midlet.menu.loadingScreen.frameIndex = 0;
                    }
                    levelNumber = midlet.menu.game.levelGrid.currentLevel;
                    lives = midlet.menu.game.levelStartLives;
                    start();
                    // Levels with extra slots reset the menu's record, so the ball hint shows
                    // again for each such level.
                    if (extraSlots > 0) {
                        midlet.menu.ballHintShown = 0;
                        ballHintPending = 1;
                    }
                }
                // While paused only the hint is drawn. The movement timer was already stopped by
                // hideNotify when the hint opened.
                if (paused) {
                    // Hint dialog for a newly met item
                    mainLayer.paint(graphics);
                    graphics.drawImage(Initializer.dialogBackground, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    graphics.drawImage(Initializer.promptBallImages[hintImageIndex], getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    buttonX = getWidth() / 2 - Initializer.button.getWidth() / 2;
                    // OK sits 10 pixels above the bottom edge of the hint picture, centred
                    // horizontally.
                    buttonY = getHeight() / 2 + Initializer.promptBallImages[hintImageIndex].getHeight() / 2 - Initializer.button.getHeight() - 10;
                    if (hoverIndex != 0 && (pointerX <= buttonX || pointerX >= buttonX + Initializer.buttonFocused.getWidth()
                            || pointerY <= buttonY || pointerY >= buttonY + midlet.menu.buttonHeight)) {
                        graphics.drawImage(Initializer.button, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                    } else {
                        hoverIndex = 0;
                        graphics.drawImage(Initializer.buttonFocused, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                    }
                    graphics.drawImage(Initializer.promptOkImage, buttonX + Initializer.buttonFocused.getWidth() / 2 - Initializer.promptOkImage.getWidth() / 2,
                            buttonY + midlet.menu.buttonHeight / 2 - Initializer.promptOkImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                } else if (showingResult) {
                    // For 4 s after the level is cleared, only the picture is shown, centred, with
                    // resultDismissed set and a repaint requested every frame. After that the
                    // result dialog replaces it.
                    if (System.currentTimeMillis() > menuUntil) {
                        setFullScreenMode(true);
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, getWidth(), getHeight());
                        // Reloads the saved records to see whether this level's picture is already
                        // stored. If it is, the Save slot is drawn as an image that cannot take
                        // focus.
                        store.load();
                        for (int i = 0; i < SaveRecord.urls.length; i++) {
                            if (SaveRecord.urls[i].equals(imagePath)) {
                                imageMissing = false;
                                break;
                            }
                        }
                        if (!imageMissing) {
                            showingSkip = false;
                        }
                        // Result dialog buttons: Continue as 0, Save as 3, Menu as 1 and Next as
                        // 2. Next is replaced by a locked button while the game's playing flag is
                        // set.
                        graphics.drawImage(sourceImage, 0, topOffset, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(Initializer.dialogBackground, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                        graphics.drawImage(Initializer.resultDialog, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                        int titleY = getHeight() / 4 + Initializer.resultTitle.getHeight();
                        graphics.drawImage(Initializer.resultTitle, getWidth() / 2 - Initializer.resultTitle.getWidth() / 2, titleY, 0);
                        int messageY = titleY + (Initializer.resultTitle.getHeight() + 5);
                        // Level 20 and above shows the mode-complete title for this difficulty
                        // instead of the level-complete text.
                        if (levelNumber >= 20) {
                            graphics.drawImage(Initializer.modeCompleteImages[difficulty],
                                    getWidth() / 2 - Initializer.modeCompleteImages[difficulty].getWidth() / 2, messageY, 0);
                        } else {
                            graphics.drawImage(Initializer.levelCompleteText, getWidth() / 2 - Initializer.levelCompleteText.getWidth() / 2, messageY, 0);
                        }
                        int dividerY = messageY + (Initializer.levelCompleteText.getHeight() + 5);
                        graphics.drawImage(Initializer.divider, getWidth() / 2 - Initializer.divider.getWidth() / 2, dividerY, 0);
                        int firstRowY = dividerY + (Initializer.divider.getHeight() + 5);
                        buttonX = getWidth() / 2 - Initializer.wideButton.getWidth() / 2;
                        buttonY = firstRowY;
                        if (hoverIndex != 0 && (pointerX <= buttonX || pointerX >= buttonX + midlet.menu.buttonWidth
                                || pointerY <= buttonY || pointerY >= buttonY + midlet.menu.buttonHeight)) {
                            graphics.drawImage(Initializer.wideButton, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                        } else {
                            hoverIndex = 0;
                            graphics.drawImage(Initializer.wideButtonFocused, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                        }
                        graphics.drawImage(Initializer.continueText, buttonX + midlet.menu.buttonWidth / 2 - Initializer.continueText.getWidth() / 2,
                                buttonY + midlet.menu.buttonHeight / 2 - Initializer.continueText.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                        int secondRowY = firstRowY + (Initializer.wideButton.getHeight() + 2);
                        buttonY = secondRowY;
                        buttonX = getWidth() / 2 - Initializer.buttonFocused.getWidth() / 2;
                        if (showingSkip) {
                            if (hoverIndex != 3 && (pointerX <= buttonX || pointerX >= buttonX + Initializer.buttonFocused.getWidth()
                                    || pointerY <= buttonY || pointerY >= buttonY + Initializer.button.getHeight())) {
                                graphics.drawImage(Initializer.button, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                            } else {
                                hoverIndex = 3;
                                graphics.drawImage(Initializer.buttonFocused, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                            }
                        } else {
                            // Already saved: the Save slot is a plain image and never takes focus.
                            graphics.drawImage(Initializer.button3Image, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                        }
                        graphics.drawImage(Initializer.saveText, buttonX + Initializer.buttonFocused.getWidth() / 2 - Initializer.saveText.getWidth() / 2,
                                buttonY + midlet.menu.buttonHeight / 2 - Initializer.saveText.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                        buttonY = secondRowY + (Initializer.wideButton.getHeight() + 2);
                        buttonX = getWidth() / 2 - Initializer.buttonFocused.getWidth() - 5;
                        if (hoverIndex != 1 && (pointerX <= buttonX || pointerX >= buttonX + Initializer.buttonFocused.getWidth()
                                || pointerY <= buttonY || pointerY >= buttonY + Initializer.button.getHeight())) {
                            graphics.drawImage(Initializer.button, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                        } else {
                            hoverIndex = 1;
                            graphics.drawImage(Initializer.buttonFocused, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                        }
                        graphics.drawImage(Initializer.menuText, buttonX + Initializer.buttonFocused.getWidth() / 2 - Initializer.menuText.getWidth() / 2,
                                buttonY + midlet.menu.buttonHeight / 2 - Initializer.menuText.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                        buttonX = getWidth() / 2 + 5;
                        if (!midlet.menu.game.playing) {
                            if (hoverIndex != 2 && (pointerX <= buttonX || pointerX >= buttonX + Initializer.buttonFocused.getWidth()
                                    || pointerY <= buttonY || pointerY >= buttonY + Initializer.button.getHeight())) {
                                graphics.drawImage(Initializer.button, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                            } else {
                                hoverIndex = 2;
                                graphics.drawImage(Initializer.buttonFocused, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                            }
                            graphics.drawImage(Initializer.nextText, buttonX + Initializer.buttonFocused.getWidth() / 2 - Initializer.nextText.getWidth() / 2,
                                    buttonY + midlet.menu.buttonHeight / 2 - Initializer.nextText.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                        } else {
                            graphics.drawImage(Initializer.lockedButton, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                        }
                        // A requested save starts here at most once, since showingSkip is cleared
                        // as it starts. The level picture is handed to videoScreen, rewardPending
                        // is set and saving begins; pictureSaved true stops this.
                        if (skipRequested && showingSkip && imageMissing) {
                            if (!imageMissing) {
                                showingSkip = false;
                            } else if (!pictureSaved) {
                                showingSkip = false;
                                midlet.videoScreen.image = levelImage;
                                midlet.videoScreen.downloading = false;
                                rewardPending = true;
                                midlet.videoScreen.startSaving();
                            }
                        }
                        // Clearing resultDismissed after the dialog is drawn lets result input and
                        // the status bar work again.
                        resultDismissed = false;
                    } else {
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, getWidth(), getHeight());
                        graphics.drawImage(levelImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                        resultDismissed = true;
                        repaint();
                    }
                } else if (lives < 0) {
                    // Game over screen
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, getWidth(), getHeight());
                    graphics.drawImage(levelImage, 0, topOffset, Graphics.TOP | Graphics.LEFT);
                    mainLayer.paint(graphics);
                    graphics.drawImage(Initializer.dialogBackground, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    graphics.drawImage(Initializer.pauseDialog, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    // Game over offers Continue as 0 and Menu as 1, and the right-hand slot is
                    // always locked. showingGameOver, set at the end, enables the dialog's key
                    // handling.
                    int titleY = getHeight() / 4 + Initializer.gameOverTitle.getHeight() + 30;
                    graphics.drawImage(Initializer.gameOverTitle, getWidth() / 2 - Initializer.gameOverTitle.getWidth() / 2, titleY, 0);
                    int rowY = titleY + (Initializer.gameOverTitle.getHeight() + 5);
                    graphics.drawImage(Initializer.divider, getWidth() / 2 - Initializer.divider.getWidth() / 2, rowY, 0);
                    rowY += 10;
                    buttonX = getWidth() / 2 - Initializer.wideButton.getWidth() / 2;
                    buttonY = rowY;
                    if (hoverIndex != 0 && (pointerX <= buttonX || pointerX >= buttonX + midlet.menu.buttonWidth
                            || pointerY <= buttonY || pointerY >= buttonY + midlet.menu.buttonHeight)) {
                        graphics.drawImage(Initializer.wideButton, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                    } else {
                        hoverIndex = 0;
                        graphics.drawImage(Initializer.wideButtonFocused, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                    }
                    graphics.drawImage(Initializer.continueText, buttonX + midlet.menu.buttonWidth / 2 - Initializer.continueText.getWidth() / 2,
                            buttonY + midlet.menu.buttonHeight / 2 - Initializer.continueText.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                    buttonY = rowY + (Initializer.wideButton.getHeight() + 5);
                    buttonX = getWidth() / 2 - Initializer.buttonFocused.getWidth() - 5;
                    if (hoverIndex != 1 && (pointerX <= buttonX || pointerX >= buttonX + Initializer.buttonFocused.getWidth()
                            || pointerY <= buttonY || pointerY >= buttonY + Initializer.button.getHeight())) {
                        graphics.drawImage(Initializer.button, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                    } else {
                        hoverIndex = 1;
                        graphics.drawImage(Initializer.buttonFocused, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                    }
                    graphics.drawImage(Initializer.menuText, buttonX + Initializer.buttonFocused.getWidth() / 2 - Initializer.menuText.getWidth() / 2,
                            buttonY + midlet.menu.buttonHeight / 2 - Initializer.menuText.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                    buttonX = getWidth() / 2 + 5;
                    graphics.drawImage(Initializer.lockedButton, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                    showingGameOver = true;
                } else if (!showingPauseMenu) {
                    // The first play frame after start starts the 60 ms timer; later frames skip
                    // this.
                    if (timerPending) {
                        timerPending = false;
                        startTimer();
                    }
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, gridWidthPixels, gridHeightPixels);
                    // Without a picture, the timer stops and the error screen takes over. The rest
                    // of this frame still runs.
                    if (levelImage != null) {
                        graphics.drawImage(levelImage, 0, topOffset, Graphics.TOP | Graphics.LEFT);
                    } else {
                        stopTimer();
                        showMessage("No data found. Please try later.");
                    }
                    // Item rotation: 10 s after the last pick every item is hidden, and green,
                    // purple, black and red are flagged to respawn. spawnItems, called next with
                    // the same frameTime, may then pick a new one.
                    if (frameTime > 10000L + lastItemTime) {
                        greenActive = false;
                        greenItem.spawnPending = true;
                        purpleActive = false;
                        purpleItem.respawn = true;
                        blackActive = false;
                        blackItem.spawnPending = true;
                        redActive = false;
                        redItem.spawnPending = true;
                        boltActive = false;
                        grayActive = false;
                        invisibleActive = false;
                        pauseSpriteActive = false;
                        percentActive = false;
                        bombActive = false;
                        pinkActive = false;
                        cornerActive = false;
                    }
                    spawnItems();
                    // Grows the cleared bottom area. Each frame takes the tail of the horizontal
                    // wall list, appends two rows around it and marks that band for clearing. From
                    // the bottom wall at row 31 spanning 0 to 26: the span of 27 exceeds 25, so
                    // columns become 0 to 25, rows 32 and 30 are appended and rows 30 to 32 are
                    // cleared. The next frame starts from row 30, so the band climbs one row per
                    // frame until boundsTimeout.
                    if (boundsPending) {
                        boundsDirty = true;
                        Node last;
                        for (last = topRoot; last.next != null; last = last.next) {
                        }
                        maxRow = last.row;
                        minRow = maxRow - 1;
                        maxCol = last.maxX;
                        minCol = last.minX;
                        if (maxRow < getHeight() / cellSize) {
                            maxRow++;
                        }
                        if (maxCol - minCol + 1 > 25) {
                            minCol = 0;
                            maxCol = getWidth() / cellSize - 1;
                        }
                        System.out.println(new StringBuffer(String.valueOf(maxRow)).append(" value of boundry   ").append(minRow)
                                .toString());
                        last.next = new Node(maxRow, minCol, maxCol);
                        Node tail;
                        for (tail = topRoot; tail.next != null; tail = tail.next) {
                        }
                        tail.next = new Node(minRow, minCol, maxCol);
                        if (System.currentTimeMillis() > boundsTimeout) {
                            boundsPending = false;
                        }
                    }
                    // Clears the band in one step: main cells become 0, paint cells become 1, and
                    // the area comes off remainingCells. The first 3-row by 26-column band above
                    // removes 78 cells.
                    if (boundsDirty) {
                        // Clear the band enclosed by the new boundary
                        try {
                            // A band touching column 1 or the top two open rows is widened to
                            // column 0 or to the top wall row 40/9 = 4.
                            if (minCol <= 1) {
                                minCol = 0;
                            }
                            if (minRow <= topOffset / cellSize + 1) {
                                minRow = topOffset / cellSize;
                            }
                            paintLayer.fillCells(minCol, minRow, maxCol - minCol + 1, maxRow - minRow + 1, 1);
                            mainLayer.fillCells(minCol, minRow, maxCol - minCol + 1, maxRow - minRow + 1, 0);
                            remainingCells -= (maxCol - minCol + 1) * (maxRow - minRow + 1);
                            // Balls left wholly inside cleared cells jump to another ball's
                            // position at once, without the stuck counter used in updateEffects.
                            for (int i = 0; i < activeBallCount; i++) {
                                int cell = mainLayer.getCell(balls[i].x / cellSize, balls[i].y / cellSize);
                                int bottomRightCell = mainLayer.getCell(balls[i].rightEdge / cellSize, balls[i].bottomEdge / cellSize);
                                if (cell == 0 && bottomRightCell == 0) {
                                    int other;
                                    if ((other = random.nextInt(ballCount)) == i) {
                                        other = random.nextInt(ballCount);
                                    }
                                    balls[i].x = balls[other].x;
                                    balls[i].y = balls[other].y;
                                }
                            }
                            if (fireActive) {
                                for (int i = 0; i < fireObjectCount; i++) {
                                    int cell = mainLayer.getCell(fireObjects[i].x / cellSize, fireObjects[i].y / cellSize);
                                    int bottomRightCell = mainLayer.getCell((fireObjects[i].x + fireObjects[i].sprite.getWidth()) / cellSize,
                                            (fireObjects[i].y + fireObjects[i].sprite.getHeight()) / cellSize);
                                    // A fire object is switched off when either corner lands in a
                                    // cleared cell, whereas a ball is moved only when both corners
                                    // do.
                                    if (cell == 0 || bottomRightCell == 0) {
                                        fireObjects[i].active = false;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // A band outside the layer makes fillCells throw. The band is logged
                            // and the flags below still reset, so that band is not tried again.
                            System.out.println(new StringBuffer("INside Status Block of mainCanvas paint  ").append(minCol)
                                    .append("  ").append(minRow).append(" ").append(maxCol).append(" ").append(maxRow).toString());
                            ex.printStackTrace();
                        }
                        boundsDirty = false;
                        // gridDirty is cleared as well, so the full rebuild below cannot undo the
                        // band just cleared.
                        gridDirty = false;
                    }
                    // Full rebuild: every cell becomes open, remainingCells goes back to 26 * 35 =
                    // 910, and then every node of both wall lists is drawn as wall. A span from
                    // minX to maxX covers maxX - minX cells, so the top wall's 0 to 26 fills all
                    // 26 columns.
                    if (gridDirty) {
                        mainLayer.fillCells(0, 0, gridWidthPixels / cellSize, gridHeightPixels / cellSize, 1);
                        paintLayer.fillCells(0, 0, gridWidthPixels / cellSize, gridHeightPixels / cellSize, 0);
                        fillLayer.fillCells(0, 0, gridWidthPixels / cellSize, gridHeightPixels / cellSize, 0);
                        remainingCells = gridWidthPixels / cellSize * (gridHeightPixels / cellSize);
                        gridDirty = false;
                        topCursor = topRoot;
                        bottomCursor = bottomRoot;
                        while (true) {
                            mainLayer.fillCells(topCursor.minX, topCursor.row, topCursor.maxX - topCursor.minX, 1, 2);
                            paintLayer.fillCells(topCursor.minX, topCursor.row, topCursor.maxX - topCursor.minX, 1, 1);
                            if (topCursor.next == null) {
                                break;
                            }
                            topCursor = topCursor.next;
                        }
                        while (true) {
                            mainLayer.fillCells(bottomCursor.column, bottomCursor.minY, 1, bottomCursor.maxY - bottomCursor.minY, 2);
                            paintLayer.fillCells(bottomCursor.column, bottomCursor.minY, 1, bottomCursor.maxY - bottomCursor.minY, 1);
                            if (bottomCursor.next == null) {
                                break;
                            }
                            bottomCursor = bottomCursor.next;
                        }
                        gridDirty = false;
                    }
                    // If every ball is inactive, the loop reaches the last index and forces
                    // remainingCells just below the target, which ends the level. An active ball
                    // stops the loop early and changes nothing.
                    for (int i = 0; i < activeBallCount && !balls[i].active; i++) {
                        if (i == activeBallCount - 1) {
                            remainingCells = targetCells - 1;
                        }
                    }
                    // Play continues while at least targetCells remain; below that, the clear
                    // branch runs.
                    if (remainingCells >= targetCells) {
                        if (dragging) {
                            // Draw the wall that is being built, blinking while the blink effect runs
                            if (direction.equals("horizontal")) {
                                // Horizontal wall: first the far end is probed, cellEndCol when
                                // going right or cellStartCol when going left, and the flags
                                // record whether that cell was cleared or wall.
                                if (blocked) {
                                    if (this.lineDirection == 1) {
                                        if (mainLayer.getCell(cellEndCol, cellStartRow) == 0) {
                                            emptyHit = true;
                                        }
                                        if (mainLayer.getCell(cellEndCol, cellStartRow) == 2) {
                                            blockHit = true;
                                        }
                                    }
                                    if (this.lineDirection == 3) {
                                        if (mainLayer.getCell(cellStartCol, cellStartRow) == 0) {
                                            emptyHit = true;
                                        }
                                        if (mainLayer.getCell(cellStartCol, cellStartRow) == 2) {
                                            blockHit = true;
                                        }
                                    }
                                    // Columns from the start up to, but not including, the end
                                    // column are drawn as wall on even blink counts and as open on
                                    // odd counts. Without blink the counter stays 0, so the wall
                                    // is always solid.
                                    if (cellStartRow != -1 && cellStartCol != -1) {
                                        if (cellEndCol > cellStartCol) {
                                            if (blinkCounter % 2 == 0) {
                                                paintLayer.fillCells(cellStartCol, cellStartRow, cellEndCol - cellStartCol, 1, 1);
                                                mainLayer.fillCells(cellStartCol, cellStartRow, cellEndCol - cellStartCol, 1, 2);
                                                fillLayer.fillCells(cellStartCol, cellStartRow, cellEndCol - cellStartCol, 1, 1);
                                            } else {
                                                paintLayer.fillCells(cellStartCol, cellStartRow, cellEndCol - cellStartCol, 1, 0);
                                                mainLayer.fillCells(cellStartCol, cellStartRow, cellEndCol - cellStartCol, 1, 1);
                                                fillLayer.fillCells(cellStartCol, cellStartRow, cellEndCol - cellStartCol, 1, 0);
                                            }
                                        }
                                        // The probed cell gets back the value it held before the
                                        // fill, so reaching a wall or a cleared area does not turn
                                        // that cell into new wall.
                                        if (emptyHit) {
                                            switch (this.lineDirection) {
                                                case 1:
                                                    mainLayer.setCell(cellEndCol, cellStartRow, 0);
                                                    emptyHit = false;
                                                    break;
                                                case 3:
                                                    mainLayer.setCell(cellStartCol, cellStartRow, 0);
                                                    emptyHit = false;
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        if (blockHit) {
                                            switch (this.lineDirection) {
                                                case 1:
                                                    mainLayer.setCell(cellEndCol, cellStartRow, 2);
                                                    blockHit = false;
                                                    break;
                                                case 3:
                                                    mainLayer.setCell(cellStartCol, cellStartRow, 2);
                                                    blockHit = false;
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                }
                            } else if (blocked) {
                                // Vertical walls mirror the horizontal case. Down (0) probes
                                // cellEndRow, up (2) probes cellStartRow, and the rows from the
                                // start up to the end row are filled.
                                if (this.lineDirection == 0) {
                                    if (mainLayer.getCell(cellStartCol, cellEndRow) == 0) {
                                        emptyHit = true;
                                    }
                                    if (mainLayer.getCell(cellStartCol, cellEndRow) == 2) {
                                        blockHit = true;
                                    }
                                }
                                if (this.lineDirection == 2) {
                                    if (mainLayer.getCell(cellStartCol, cellStartRow) == 0) {
                                        emptyHit = true;
                                    }
                                    if (mainLayer.getCell(cellStartCol, cellStartRow) == 2) {
                                        blockHit = true;
                                    }
                                }
                                if (cellStartRow != -1 && cellStartCol != -1) {
                                    if (cellEndRow > cellStartRow) {
                                        if (blinkCounter % 2 == 0) {
                                            mainLayer.fillCells(cellStartCol, cellStartRow, 1, cellEndRow - cellStartRow, 2);
                                            paintLayer.fillCells(cellStartCol, cellStartRow, 1, cellEndRow - cellStartRow, 1);
                                            fillLayer.fillCells(cellStartCol, cellStartRow, 1, cellEndRow - cellStartRow, 1);
                                        } else {
                                            mainLayer.fillCells(cellStartCol, cellStartRow, 1, cellEndRow - cellStartRow, 1);
                                            paintLayer.fillCells(cellStartCol, cellStartRow, 1, cellEndRow - cellStartRow, 0);
                                            fillLayer.fillCells(cellStartCol, cellStartRow, 1, cellEndRow - cellStartRow, 0);
                                        }
                                    }
                                    if (emptyHit) {
                                        switch (this.lineDirection) {
                                            case 0:
                                                mainLayer.setCell(cellStartCol, cellEndRow, 0);
                                                emptyHit = false;
                                                break;
                                            case 2:
                                                mainLayer.setCell(cellStartCol, cellStartRow, 0);
                                                emptyHit = false;
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    if (blockHit) {
                                        switch (this.lineDirection) {
                                            case 0:
                                                mainLayer.setCell(cellStartCol, cellEndRow, 2);
                                                blockHit = false;
                                                break;
                                            case 2:
                                                mainLayer.setCell(cellStartCol, cellStartRow, 2);
                                                blockHit = false;
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                        mainLayer.paint(graphics);
                        // Each pointer is stepped with move() and drawn at its new position every
                        // frame, whether or not it is active.
                        loopIndex = 0;
                        while (loopIndex < 4) {
                            pointers[loopIndex].move();
                            pointers[loopIndex].sprite.setPosition(pointers[loopIndex].posX, pointers[loopIndex].posY);
                            pointers[loopIndex].sprite.paint(graphics);
                            loopIndex++;
                        }
                        // Effects expire after the grid and pointers are drawn but before the
                        // items and balls, so a ball moved here is drawn in its new place this
                        // frame.
                        updateEffects();
                        // The first time an item shows up, a hint dialog is shown instead
                        if (purpleActive) {
                            // The first time an item appears, the game pauses for its hint instead
                            // of drawing the item. hideNotify then stops the timer because paused
                            // is already set, and the menu's shown flag keeps the hint from
                            // returning.
                            if (midlet.menu.purpleHintShown == 0) {
                                paused = true;
                                hideNotify();
                                hintImageIndex = 5;
                                repaint();
                                midlet.menu.purpleHintShown = 1;
                            } else {
                                purpleItem.draw(graphics);
                            }
                        }
                        if (redActive) {
                            if (midlet.menu.redHintShown == 0) {
                                paused = true;
                                hideNotify();
                                hintImageIndex = 3;
                                repaint();
                                midlet.menu.redHintShown = 1;
                            } else {
                                redItem.draw(graphics);
                            }
                        }
                        if (greenActive) {
                            if (midlet.menu.greenHintShown == 0) {
                                paused = true;
                                hideNotify();
                                hintImageIndex = 6;
                                repaint();
                                midlet.menu.greenHintShown = 1;
                            } else {
                                greenItem.draw(graphics);
                            }
                        }
                        if (blackActive) {
                            if (midlet.menu.blackHintShown == 0) {
                                paused = true;
                                hideNotify();
                                hintImageIndex = 1;
                                repaint();
                                midlet.menu.blackHintShown = 1;
                            } else {
                                blackItem.draw(graphics);
                            }
                        }
                        // These sprite items have no hint and are drawn directly whenever their
                        // flag is on.
                        if (boltActive) {
                            boltSprite.draw(graphics);
                        }
                        if (invisibleActive) {
                            invisibleSprite.draw(graphics);
                        }
                        if (pauseSpriteActive) {
                            pauseSprite.draw(graphics);
                        }
                        if (cornerActive) {
                            cornerSprite.draw(graphics);
                        }
                        if (grayActive) {
                            if (midlet.menu.grayHintShown == 0) {
                                paused = true;
                                hideNotify();
                                hintImageIndex = 2;
                                repaint();
                                midlet.menu.grayHintShown = 1;
                            } else {
                                grayItem.draw(graphics);
                            }
                        }
                        if (pinkActive) {
                            if (midlet.menu.pinkHintShown == 0) {
                                paused = true;
                                hideNotify();
                                hintImageIndex = 4;
                                repaint();
                                midlet.menu.pinkHintShown = 1;
                            } else {
                                pinkItem.draw(graphics);
                            }
                        }
                        if (percentActive) {
                            percentSprite.draw(graphics);
                        }
                        if (bombActive) {
                            bombSprite.draw(graphics);
                        }
                        // Lock hides every ball for its duration.
                        if (!lockActive) {
                            // Balls are drawn unless the extra-ball hint is due. It is due when
                            // ballHintPending is 1, the menu has not yet shown it, and loading has
                            // finished.
                            if (ballHintPending != 1 || midlet.menu.ballHintShown != 0 || midlet.menu.loadingStep < 20) {
                                loopIndex = 0;
                                while (loopIndex < activeBallCount) {
                                    balls[loopIndex].draw(graphics);
                                    balls[loopIndex].drawIndex = loopIndex;
                                    loopIndex++;
                                }
                            } else {
                                paused = true;
                                hideNotify();
                                hintImageIndex = 0;
                                repaint();
                                midlet.menu.ballHintShown = 1;
                                if (Platform.isEnabled() && Platform.hasBottomAd()) {
                                    Platform.selectBottom(false);
                                }
                            }
                        }
                        if (fireActive) {
                            for (int i = 0; i < fireObjectCount; i++) {
                                fireObjects[i].draw(graphics);
                            }
                        }
                    } else {
                        // Level cleared
                        mainLayer.fillCells(0, 0, gridWidthPixels / cellSize, gridHeightPixels / cellSize, 0);
                        paintLayer.fillCells(0, 0, gridWidthPixels / cellSize, gridHeightPixels / cellSize, 0);
                        // Stopping the timer freezes play before the result is shown.
                        stopTimer();
                        // Levels up to 20 show the result. When the playing flag is off and the
                        // next level is not unlocked yet, level + 1 is saved for this difficulty,
                        // except after level 20. For example, clearing level 5 with 5 unlocked
                        // saves 6.
                        if (levelNumber <= 20) {
                            if (!midlet.menu.game.playing) {
                                if (levelNumber < 20 && midlet.menu.game.levelGrid.unlockedLevels < levelNumber + 1) {
                                    midlet.menu.game.recordStore.saveValue(difficulty, levelNumber + 1);
                                }
                                showingResult = true;
                                if (StatusIcons.soundEnabled) {
                                    midlet.soundManager.playSound('L');
                                }
                                if (StatusIcons.vibrationEnabled) {
                                    midlet.display.vibrate(500);
                                }
                                // menuUntil holds the picture-only phase for 4000 ms. With
                                // Platform enabled the focus starts on the top area (-1);
                                // otherwise it starts on Continue (0).
                                menuUntil = 4000L + System.currentTimeMillis();
                                resultDismissed = true;
                                if (Platform.isEnabled()) {
                                    Platform.selectTop(true);
                                    Platform.selectBottom(false);
                                    hoverIndex = -1;
                                } else {
                                    hoverIndex = 0;
                                }
                                repaint();
                            } else {
                                showingResult = true;
                                if (StatusIcons.soundEnabled) {
                                    midlet.soundManager.playSound('L');
                                }
                                if (StatusIcons.vibrationEnabled) {
                                    midlet.display.vibrate(500);
                                }
                                menuUntil = 4000L + System.currentTimeMillis();
                                resultDismissed = true;
                                if (Platform.isEnabled()) {
                                    Platform.selectTop(true);
                                    Platform.selectBottom(false);
                                    hoverIndex = -1;
                                } else {
                                    hoverIndex = 0;
                                }
                                repaint();
                            }
                        }
                    }
                    // Lives below 0: sound and vibration play, the timer stops, and the repaint
                    // draws the game-over branch.
                    if (lives < 0) {
                        if (StatusIcons.soundEnabled) {
                            midlet.soundManager.playSound('G');
                        }
                        if (StatusIcons.vibrationEnabled) {
                            midlet.display.vibrate(500);
                        }
                        stopTimer();
                        repaint();
                        if (Platform.isEnabled()) {
                            Platform.selectTop(true);
                            Platform.selectBottom(false);
                            hoverIndex = -1;
                        } else {
                            hoverIndex = 0;
                        }
                    }
                } else {
                    paintPauseMenu(graphics);
                }
                // Skipped on level 21, while overlayHidden is set, and during the picture-only
                // result phase.
                if (levelNumber != 21 && !overlayHidden && !resultDismissed) {
                    // Status bar with level, lives and pause button
                    graphics.fillRect(0, gridHeightPixels - bottomBarHeight + 3, gridWidthPixels, bottomBarHeight);
                    graphics.fillRect(0, 0, headerImage.getWidth() + 2, headerImage.getHeight() + 8);
                    graphics.drawImage(headerImage, 0, 2, Graphics.TOP | Graphics.LEFT);
                    int textY = 2 + (headerImage.getHeight() / 2 - Initializer.levelLabel.getHeight() / 2);
                    graphics.drawImage(Initializer.levelLabel, 15, textY, Graphics.TOP | Graphics.LEFT);
                    int levelX = 15 + (Initializer.levelLabel.getWidth() + 5);
                    // Numbers of two digits are drawn as tens then ones, 2 pixels apart. Level 14
                    // draws digits[1] and then digits[4].
                    if (levelNumber < 10) {
                        graphics.drawImage(Initializer.digits[levelNumber], levelX, textY, Graphics.TOP | Graphics.LEFT);
                    } else {
                        int tens = levelNumber / 10;
                        int ones = levelNumber % 10;
                        graphics.drawImage(Initializer.digits[tens], levelX, textY, Graphics.TOP | Graphics.LEFT);
                        int onesX = levelX + (Initializer.digits[tens].getWidth() + 2);
                        graphics.drawImage(Initializer.digits[ones], onesX, textY, Graphics.TOP | Graphics.LEFT);
                    }
                    int livesLabelX = getWidth() / 2 - Initializer.livesLabel.getWidth() / 2;
                    graphics.drawImage(Initializer.livesLabel, livesLabelX, textY, Graphics.TOP | Graphics.LEFT);
                    int livesX = livesLabelX + (Initializer.livesLabel.getWidth() + 5);
                    // Negative lives draw no digits.
                    if (lives >= 0) {
                        if (lives < 10) {
                            graphics.drawImage(Initializer.digits[lives], livesX, textY, Graphics.TOP | Graphics.LEFT);
                        } else {
                            int tens = lives / 10;
                            int ones = lives % 10;
                            graphics.drawImage(Initializer.digits[tens], livesX, textY, Graphics.TOP | Graphics.LEFT);
                            int onesX = livesX + (Initializer.digits[tens].getWidth() + 2);
                            graphics.drawImage(Initializer.digits[ones], onesX, textY, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    int pauseX = getWidth() - Initializer.pauseButtonImage.getWidth() - 10;
                    // The pressed image shows while pauseButtonUp is false, from the press until
                    // the pause menu closes.
                    if (!pauseButtonUp) {
                        graphics.drawImage(Initializer.pauseSelectedImage, pauseX, textY - Initializer.pauseButtonImage.getHeight() / 2 + 5, Graphics.TOP | Graphics.LEFT);
                    } else {
                        graphics.drawImage(Initializer.pauseButtonImage, pauseX, textY - Initializer.pauseButtonImage.getHeight() / 2 + 5, Graphics.TOP | Graphics.LEFT);
                    }
                    graphics.setColor(245, 245, 245);
                    graphics.setColor(255, 255, 255);
                }
                // The Platform bounds and the area band used by pointerPressed come from the
                // dialog height and buttonY, the lowest button row drawn this frame. During play
                // the bounds instead run from topOffset to the bottom of the screen.
                if (showingPauseMenu) {
                    Platform.setBounds(gridWidthPixels, gridHeightPixels, getHeight() / 2 - Initializer.pauseDialog.getHeight() / 2 - Platform.topHeight() - 5,
                            buttonY + Initializer.wideButtonFocused.getHeight() + Platform.bottomHeight() + 10);
                    panelTop = getHeight() / 2 - Initializer.pauseDialog.getHeight() / 2 - Platform.topHeight() - 5;
                    panelBottom = buttonY + Initializer.wideButtonFocused.getHeight() + Platform.bottomHeight() + 10;
                } else if (!showingGameOver && lives >= 0) {
                    if (showingResult) {
                        Platform.setBounds(gridWidthPixels, gridHeightPixels, getHeight() / 2 - Initializer.resultDialog.getHeight() / 2 - Platform.topHeight() - 5,
                                buttonY + Initializer.wideButtonFocused.getHeight() + Platform.bottomHeight() + 10);
                        panelTop = getHeight() / 2 - Initializer.resultDialog.getHeight() / 2 - Platform.topHeight() - 5;
                        panelBottom = buttonY + Initializer.wideButtonFocused.getHeight() + Platform.bottomHeight() + 10;
                    } else {
                        Platform.setBounds(gridWidthPixels, topOffset, 0, getHeight() - 2);
                    }
                } else {
                    Platform.setBounds(gridWidthPixels, gridHeightPixels, getHeight() / 2 - Initializer.pauseDialog.getHeight() / 2 - Platform.topHeight() - 5,
                            buttonY + Initializer.button.getHeight() + Platform.bottomHeight() + 10);
                    panelTop = getHeight() / 2 - Initializer.pauseDialog.getHeight() / 2 - Platform.topHeight() - 5;
                    panelBottom = buttonY + Initializer.wideButtonFocused.getHeight() + Platform.bottomHeight() + 10;
                }
                // Platform areas are painted except in the picture-only phase. During play only
                // the bottom size is set; in dialogs both are set and the top area is painted too.
                if (!resultDismissed && Platform.isEnabled()) {
                    if (!showingPauseMenu && !showingGameOver && !showingResult) {
                        Platform.setBottomSize(gridWidthPixels, 30);
                    } else {
                        Platform.setTopSize(getWidth(), 40);
                        Platform.setBottomSize(getWidth(), 40);
                        if (Platform.hasTopAd()) {
                            Platform.paintTop(graphics);
                        }
                    }
                    if (Platform.hasBottomAd()) {
                        Platform.paintBottom(graphics);
                        return;
                    }
                }
                return;
            }
            // An unsupported size draws only the notice.
            paintUnsupported(graphics);
            return;
        } catch (Exception ex) {
            // Any exception, for example from drawing a null image, ends this frame quietly. The
            // next repaint tries again.
            System.out.println("helloooo       000000000000000   ");
            return;
        }
    }

    /**
     * Chooses selectedItem from the pool. When the draw repeats lastItem and the pool has more
     * than one entry, it draws again by recursion; each accepted pick stamps lastItemTime.
     * Afterwards percent (15), and then corner (13), override the choice while their budgets last.
     */
    private void pickItem() {
        int i = 0;
        if ((pauseSpriteCount > 0 || greenCount > 0 || cornerCount > 0 || bombSpriteCount > 0 || percentCount > 0
                || blackCount > 0 || grayCount > 0 || purpleCount > 0 || boltCount > 0 || redCount > 0
                || invisibleCount > 0 || pinkCount > 0) && itemTypes.length > 0) {
            int type;
            // Codes of 2 or below come only from a broken pool, since randomItemType returns -1
            // for an empty one. A new draw is made only when more than one entry exists.
            if ((type = randomItemType()) > 2) {
                selectedItem = type;
                // Example: pool {3, 4, 11} with lastItem 4 and a draw of 4 recurses until 3 or 11
                // comes up. A one-entry pool has itemTypeCount 0 and accepts the repeat.
                if (lastItem == 0) {
                    lastItem = selectedItem;
                    lastItemTime = System.currentTimeMillis();
                } else if (lastItem == selectedItem && itemTypeCount > 0) {
                    pickItem();
                } else {
                    lastItem = selectedItem;
                    lastItemTime = System.currentTimeMillis();
                }
            } else if (itemTypeCount > 0) {
                pickItem();
            }
            // These overrides run after any recursion, so while percentCount is positive every
            // pick becomes 15 whatever the draw was.
            if (percentCount > 0) {
                selectedItem = 15;
            } else if (cornerCount > 0) {
                selectedItem = 13;
            }
            System.out.println(new StringBuffer(" value of icon  ").append(selectedItem).toString());
        }
    }

    /**
     * Finds the last filled pool index by scanning for the first 0, stores it in itemTypeCount,
     * and returns a uniformly chosen entry between index 0 and that index. A pool with no 0 uses
     * all 15 slots.
     */
    private int randomItemType() {
        int result = 0;
        try {
            for (int index = 0; index <= itemTypes.length - 1; index++) {
                if (itemTypes[index] == 0) {
                    // At the first empty slot the pool ends one index earlier. For {3, 4, 11, 0,
                    // ...} the scan stops at index 3 with result 2.
                    result = index - 1;
                    break;
                }
                result = index;
            }
            itemTypeCount = result;
            // With result 2, nextInt(3) picks index 0, 1 or 2. With result 0 the only entry is
            // returned.
            if (result > 0) {
                result = random.nextInt(result + 1);
            }
            result = itemTypes[result];
            System.out.println(new StringBuffer("after random   ").append(result).toString());
            return result;
        } catch (Exception ex) {
            // An empty pool leaves result at -1, and the array access throws; the method then
            // returns -1.
            System.out.println(new StringBuffer(" inside  element function  ").append(ex).toString());
        }
        return result;
    }

    /**
     * During play, keys toggle the pause button, select one of the four pointers or launch a wall
     * from the active one. In dialogs they open a selected Platform area and move hoverIndex
     * through the buttons, and in a hint they focus OK. Gameplay keys are ignored in every dialog
     * and during the picture-only phase.
     */
    protected final void keyPressed(int keyCode) {
        if (!sizeInvalid) {
            if (!paused && !showingPauseMenu && !showingGameOver && !showingResult && !resultDismissed) {
                // Key code -7 only toggles pauseButtonUp; keyReleased opens the pause menu.
                if (keyCode == -7) {
                    if (pauseButtonUp) {
                        pauseButtonUp = false;
                    } else {
                        pauseButtonUp = true;
                    }
                } else if (!dragging && !showingPauseMenu) {
                    // Walls can be launched and pointers changed only while no wall is being
                    // built.
                    switch (keyCode) {
                        // Fire (-5 or 5) opens the bottom Platform area if it is selected.
                        // Otherwise the active pointer stops and starts a wall: from the top or
                        // bottom wall the wall is vertical, from the sides it is horizontal, and
                        // lineDirection takes the pointer's index.
                        case -5:
                        case KEY_NUM5:
                            if (Platform.isBottomSelected()) {
                                Platform.openBottom();
                                break;
                            }
                            loopIndex = 0;
                            while (loopIndex < 4) {
                                if (pointers[loopIndex].active) {
                                    pointers[loopIndex].stopped = true;
                                    switch (loopIndex) {
                                        case 0:
                                            direction = "vertical";
                                            break;
                                        case 1:
                                            direction = "horizontal";
                                            break;
                                        case 2:
                                            direction = "vertical";
                                            break;
                                        case 3:
                                            direction = "horizontal";
                                            break;
                                        default:
                                            break;
                                    }
                                    this.lineDirection = loopIndex;
                                    int x = pointers[loopIndex].posX;
                                    x1 = x;
                                    x2 = x;
                                    startX = x;
                                    int y = pointers[loopIndex].posY;
                                    y1 = y;
                                    y2 = y;
                                    startY = y;
                                    pointers[loopIndex].lineStartX = pointers[loopIndex].posX;
                                    pointers[loopIndex].lineStartY = pointers[loopIndex].posY;
                                    // blocked is cleared and the construction layer wiped before
                                    // dragging begins.
                                    blocked = false;
                                    dragging = true;
                                    fillLayer.fillCells(0, 0, gridWidthPixels / cellSize, gridHeightPixels / cellSize, 0);
                                } else {
                                    pointers[loopIndex].stopped = false;
                                }
                                loopIndex++;
                            }
                            break;
                        // -4 or 6 selects the right-wall pointer, and -3 or 4 the left-wall
                        // pointer; each also deselects the bottom area.
                        case -4:
                        case KEY_NUM6:
                            pointers[0].active = false;
                            pointers[1].active = false;
                            pointers[2].active = false;
                            pointers[3].active = true;
                            Platform.selectBottom(false);
                            break;
                        case -3:
                        case KEY_NUM4:
                            pointers[0].active = false;
                            pointers[1].active = true;
                            pointers[2].active = false;
                            pointers[3].active = false;
                            Platform.selectBottom(false);
                            break;
                        // -2 or 8 selects the bottom-wall pointer. Pressing it again while that
                        // pointer is active moves the selection to the bottom Platform area when
                        // Platform is enabled. -1 or 2 does the same for the top-wall pointer.
                        case -2:
                        case KEY_NUM8:
                            if (pointers[2].active) {
                                if (Platform.isEnabled()) {
                                    Platform.selectBottom(true);
                                    pointers[2].active = false;
                                }
                                break;
                            }
                            Platform.selectBottom(false);
                            pointers[0].active = false;
                            pointers[1].active = false;
                            pointers[2].active = true;
                            pointers[3].active = false;
                            break;
                        case -1:
                        case KEY_NUM2:
                            if (pointers[0].active) {
                                if (Platform.isEnabled()) {
                                    Platform.selectBottom(true);
                                    pointers[0].active = false;
                                }
                                break;
                            }
                            Platform.selectBottom(false);
                            pointers[0].active = true;
                            pointers[1].active = false;
                            pointers[2].active = false;
                            pointers[3].active = false;
                            break;
                        default:
                            break;
                    }
                }
                repaint();
                return;
            }
            // Outside play, the fire keys (-5, -6 or 5) open the top area when it is selected with
            // hoverIndex -1, or the bottom area with -2.
            if ((keyCode == -5 || keyCode == -6 || keyCode == KEY_NUM5) && Platform.isEnabled()) {
                if (Platform.hasTopAd() && Platform.isTopSelected() && hoverIndex == -1) {
                    Platform.openTop();
                    Platform.selectTop(false);
                }
                if (Platform.hasBottomAd() && Platform.isBottomSelected() && hoverIndex == -2) {
                    Platform.openBottom();
                    Platform.selectBottom(false);
                }
            }
            // Each press moves one step and returns. Up and down walk the same cycle in opposite
            // directions, and without Platform the two areas drop out of the cycle.
            if (showingPauseMenu && !paused) {
                // Pause menu navigation: ads, then buttons 2, 1, 3, 0
                if (keyCode == -1 || keyCode == KEY_NUM2) {
                    if (Platform.isEnabled()) {
                        if (Platform.isTopSelected() || hoverIndex == -1) {
                            hoverIndex = -2;
                            Platform.selectTop(false);
                            Platform.selectBottom(true);
                            return;
                        }
                        if (Platform.isBottomSelected() || hoverIndex == -2) {
                            hoverIndex = 2;
                            Platform.selectTop(false);
                            Platform.selectBottom(false);
                            return;
                        }
                        if (hoverIndex == 2) {
                            hoverIndex = 1;
                            return;
                        }
                        if (hoverIndex == 1) {
                            hoverIndex = 3;
                            return;
                        }
                        if (hoverIndex == 3) {
                            hoverIndex = 0;
                            return;
                        }
                        if (hoverIndex == 0) {
                            hoverIndex = -1;
                            Platform.selectTop(true);
                            Platform.selectBottom(false);
                            return;
                        }
                    } else {
                        if (hoverIndex == 0) {
                            hoverIndex = 2;
                            return;
                        }
                        if (hoverIndex == 2) {
                            hoverIndex = 1;
                            return;
                        }
                        if (hoverIndex == 1) {
                            hoverIndex = 3;
                            return;
                        }
                        if (hoverIndex == 3) {
                            hoverIndex = 0;
                        }
                    }
                    return;
                }
                // Down goes from the top area to Resume 0, then Help 3, Menu 1, Restart 2, the
                // bottom area and back to the top. Without Platform the cycle is 0, 3, 1, 2, 0.
                if (keyCode == -2 || keyCode == KEY_NUM8) {
                    if (Platform.isEnabled()) {
                        if (Platform.isTopSelected() || hoverIndex == -1) {
                            hoverIndex = 0;
                            Platform.selectTop(false);
                            Platform.selectBottom(false);
                            return;
                        }
                        if (Platform.isBottomSelected() || hoverIndex == -2) {
                            hoverIndex = -1;
                            Platform.selectTop(true);
                            Platform.selectBottom(false);
                            return;
                        }
                        if (hoverIndex == 0) {
                            hoverIndex = 3;
                            return;
                        }
                        if (hoverIndex == 3) {
                            hoverIndex = 1;
                            return;
                        }
                        if (hoverIndex == 1) {
                            hoverIndex = 2;
                            return;
                        }
                        if (hoverIndex == 2) {
                            hoverIndex = -2;
                            Platform.selectTop(false);
                            Platform.selectBottom(true);
                            return;
                        }
                    } else {
                        if (hoverIndex == 0) {
                            hoverIndex = 3;
                            return;
                        }
                        if (hoverIndex == 3) {
                            hoverIndex = 1;
                            return;
                        }
                        if (hoverIndex == 1) {
                            hoverIndex = 2;
                            return;
                        }
                        if (hoverIndex == 2) {
                            hoverIndex = 0;
                        }
                    }
                    return;
                }
            } else if (showingResult && !paused) {
                // Result dialog: Save (3) is visited only while showingSkip is set, and Next (2)
                // only while the playing flag is off. Up from Menu 1 goes to Save, or straight to
                // Continue 0 when Save is not offered.
                if (keyCode == -1 || keyCode == KEY_NUM2) {
                    if (Platform.isEnabled()) {
                        if (Platform.isTopSelected() || hoverIndex == -1) {
                            hoverIndex = -2;
                            Platform.selectTop(false);
                            Platform.selectBottom(true);
                            return;
                        }
                        if (Platform.isBottomSelected() || hoverIndex == -2) {
                            if (!midlet.menu.game.playing) {
                                hoverIndex = 2;
                            } else {
                                hoverIndex = 1;
                            }
                            Platform.selectTop(false);
                            Platform.selectBottom(false);
                            return;
                        }
                        if (hoverIndex == 2) {
                            hoverIndex = 1;
                            return;
                        }
                        if (hoverIndex == 1) {
                            if (showingSkip) {
                                hoverIndex = 3;
                                return;
                            }
                            hoverIndex = 0;
                            return;
                        }
                        if (hoverIndex == 3) {
                            hoverIndex = 0;
                            return;
                        }
                        if (hoverIndex == 0) {
                            hoverIndex = -1;
                            Platform.selectTop(true);
                            Platform.selectBottom(false);
                            return;
                        }
                    } else {
                        if (hoverIndex == 0) {
                            if (!midlet.menu.game.playing) {
                                hoverIndex = 2;
                                return;
                            }
                            hoverIndex = 1;
                            return;
                        }
                        if (hoverIndex == 2) {
                            hoverIndex = 1;
                            return;
                        }
                        if (hoverIndex == 1) {
                            if (showingSkip) {
                                hoverIndex = 3;
                                return;
                            }
                            hoverIndex = 0;
                            return;
                        }
                        if (hoverIndex == 3) {
                            hoverIndex = 0;
                        }
                    }
                    return;
                }
                // Down mirrors the up cycle. Continue 0 goes to Save 3 or Menu 1, and Menu goes to
                // Next 2 or, when Next is locked, to the bottom area, or to 0 without Platform.
                if (keyCode == -2 || keyCode == KEY_NUM8) {
                    if (Platform.isEnabled()) {
                        if (Platform.isTopSelected() || hoverIndex == -1) {
                            hoverIndex = 0;
                            Platform.selectTop(false);
                            Platform.selectBottom(false);
                            return;
                        }
                        if (Platform.isBottomSelected() || hoverIndex == -2) {
                            hoverIndex = -1;
                            Platform.selectTop(true);
                            Platform.selectBottom(false);
                            return;
                        }
                        if (hoverIndex == 0) {
                            if (showingSkip) {
                                hoverIndex = 3;
                                return;
                            }
                            hoverIndex = 1;
                            return;
                        }
                        if (hoverIndex == 3) {
                            hoverIndex = 1;
                            return;
                        }
                        if (hoverIndex == 1) {
                            if (!midlet.menu.game.playing) {
                                hoverIndex = 2;
                                return;
                            }
                            hoverIndex = -2;
                            Platform.selectTop(false);
                            Platform.selectBottom(true);
                            return;
                        }
                        if (hoverIndex == 2) {
                            hoverIndex = -2;
                            Platform.selectTop(false);
                            Platform.selectBottom(true);
                            return;
                        }
                    } else {
                        if (hoverIndex == 0) {
                            if (showingSkip) {
                                hoverIndex = 3;
                                return;
                            }
                            hoverIndex = 1;
                            return;
                        }
                        if (hoverIndex == 3) {
                            hoverIndex = 1;
                            return;
                        }
                        if (hoverIndex == 1) {
                            if (!midlet.menu.game.playing) {
                                hoverIndex = 2;
                                return;
                            }
                            hoverIndex = 0;
                            return;
                        }
                        if (hoverIndex == 2) {
                            hoverIndex = 0;
                        }
                    }
                    return;
                }
            } else if (showingGameOver && lives < 0) {
                // Game over has two buttons, Continue 0 and Menu 1. With Platform, the two areas
                // join the cycle at each end.
                if (keyCode == -1 || keyCode == KEY_NUM2) {
                    if (Platform.isEnabled()) {
                        if (Platform.isTopSelected() || hoverIndex == -1) {
                            hoverIndex = -2;
                            Platform.selectTop(false);
                            Platform.selectBottom(true);
                            return;
                        }
                        if (Platform.isBottomSelected() || hoverIndex == -2) {
                            hoverIndex = 1;
                            Platform.selectTop(false);
                            Platform.selectBottom(false);
                            return;
                        }
                        if (hoverIndex == 1) {
                            hoverIndex = 0;
                            return;
                        }
                        if (hoverIndex == 0) {
                            hoverIndex = -1;
                            Platform.selectTop(true);
                            Platform.selectBottom(false);
                            return;
                        }
                    } else {
                        if (hoverIndex == 0) {
                            hoverIndex = 1;
                            return;
                        }
                        if (hoverIndex == 1) {
                            hoverIndex = 0;
                        }
                    }
                    return;
                }
                if (keyCode == -2 || keyCode == KEY_NUM8) {
                    if (Platform.isEnabled()) {
                        if (Platform.isTopSelected() || hoverIndex == -1) {
                            hoverIndex = 0;
                            Platform.selectTop(false);
                            Platform.selectBottom(false);
                            return;
                        }
                        if (Platform.isBottomSelected() || hoverIndex == -2) {
                            hoverIndex = -1;
                            Platform.selectTop(true);
                            Platform.selectBottom(false);
                            return;
                        }
                        if (hoverIndex == 0) {
                            hoverIndex = 1;
                            return;
                        }
                        if (hoverIndex == 1) {
                            hoverIndex = -2;
                            Platform.selectTop(false);
                            Platform.selectBottom(true);
                            return;
                        }
                    } else {
                        if (hoverIndex == 0) {
                            hoverIndex = 1;
                            return;
                        }
                        if (hoverIndex == 1) {
                            hoverIndex = 0;
                        }
                    }
                    return;
                }
            } else if (paused && (keyCode == -5 || keyCode == KEY_NUM5)) {
                // In a hint dialog, fire focuses OK; keyReleased then closes the hint.
                hoverIndex = 0;
            }
        }
    }

    /**
     * Completes actions begun in keyPressed. -7 opens or closes the pause menu. Fire passes the
     * focused button to the game's pause, game-over or result handler, or closes a hint.
     */
    protected final void keyReleased(int keyCode) {
        if (!sizeInvalid) {
            if (keyCode == -7) {
                // pauseButtonUp false means the press just toggled it. The menu opens, hideNotify
                // stops the timer because showingPauseMenu is already set, and the focus goes to
                // the top area (-1) or Resume (0).
                if (!pauseButtonUp) {
                    showingPauseMenu = true;
                    pauseButtonUp = false;
                    if (StatusIcons.soundEnabled) {
                        midlet.soundManager.playSound('T');
                    }
                    if (StatusIcons.vibrationEnabled) {
                        midlet.display.vibrate(500);
                    }
                    repaint();
                    hideNotify();
                    if (Platform.isEnabled()) {
                        Platform.selectTop(true);
                        Platform.selectBottom(false);
                        hoverIndex = -1;
                        return;
                    }
                    hoverIndex = 0;
                    return;
                }
                showingPauseMenu = false;
                pauseButtonUp = true;
                return;
            }
            if (keyCode == -5 || keyCode == KEY_NUM5) {
                // Negative focus in the pause menu is a Platform area, handled on press, so only
                // buttons 0 to 3 reach onPauseChoice. The pointer is parked at -100 so the next
                // paint's hit tests do not refocus a button.
                if (showingPauseMenu && hoverIndex >= 0) {
                    midlet.menu.game.onPauseChoice(hoverIndex);
                    pointerX = -100;
                    pointerY = -100;
                    repaint();
                    hoverIndex = -1;
                    return;
                }
                if (showingGameOver && lives < 0) {
                    midlet.menu.game.onGameOverChoice(hoverIndex);
                    pointerX = -100;
                    pointerY = -100;
                    repaint();
                    hoverIndex = -1;
                    return;
                }
                // Result input is ignored during the picture-only phase.
                if (showingResult && !resultDismissed) {
                    midlet.menu.game.onResultChoice(hoverIndex);
                    pointerX = -100;
                    pointerY = -100;
                    repaint();
                    hoverIndex = -1;
                    return;
                }
                // Closing a hint restarts the timer via showNotify and restamps lastItemTime, so
                // the item now on screen gets a full 10 s before rotation.
                if (paused && hoverIndex == 0) {
                    showNotify();
                    paused = false;
                    if (StatusIcons.soundEnabled) {
                        midlet.soundManager.playSound('T');
                    }
                    if (StatusIcons.vibrationEnabled) {
                        midlet.display.vibrate(500);
                    }
                    hintImageIndex = -1;
                    ballHintPending = -1;
                    pointerX = -100;
                    pointerY = -100;
                    lastItemTime = System.currentTimeMillis();
                    repaint();
                    hoverIndex = -1;
                }
            }
            repaint();
        }
    }

    /**
     * Touch down. During play it selects the bottom area, presses the pause button, or records the
     * start of a swipe on an open cell. In dialogs it selects an area and stores the position so
     * that paint can focus the button under it.
     */
    public final void pointerPressed(int x, int y) {
        if (!sizeInvalid) {
            if (!paused && !showingPauseMenu && !showingGameOver && !showingResult && !resultDismissed) {
                // A press within the bottom area's height plus 10 pixels of the screen bottom
                // selects that area if one is present.
                if (Platform.isEnabled() && x > 0 && x < getWidth() && y < getHeight()
                        && y > getHeight() - Platform.bottomHeight() - 10) {
                    if (Platform.hasBottomAd()) {
                        Platform.selectBottom(true);
                    } else {
                        Platform.selectBottom(false);
                    }
                }
                if (!Platform.isBottomSelected() && !Platform.isTopSelected()) {
                    // Pause button box: from the button's width plus 10 pixels left of the right
                    // edge to 10 pixels short of it, and rows 7 to the button's height plus 4.
                    if (x > getWidth() - Initializer.pauseButtonImage.getWidth() - 10
                            && x < getWidth() - 10 && y >= 7 && y <= 4 + Initializer.pauseButtonImage.getHeight()) {
                        this.pointerX = x;
                        this.pointerY = y;
                        if (pauseButtonUp) {
                            pauseButtonUp = false;
                        } else {
                            pauseButtonUp = true;
                        }
                    } else if (!dragging && !showingPauseMenu && y > headerImage.getHeight() + 10 && y < getHeight() - 10
                            && mainLayer.getCell(x / cellSize, y / cellSize) == 1) {
                        // A swipe starts only inside the field, below the header plus 10 pixels
                        // and above the last 10 pixels, on an open cell (1), and only while no
                        // wall is being built.
                        x1 = x;
                        x2 = x;
                        startX = x;
                        y1 = y;
                        y2 = y;
                        startY = y;
                        touchStarted = true;
                    }
                }
                repaint();
                return;
            }
            // In dialogs, presses over the header or during the picture-only phase park the
            // pointer at -100. Otherwise the top area's band runs from panelTop to panelTop plus
            // its height plus 20, and the bottom area's band ends at panelBottom.
            if (y > headerImage.getHeight() + 10 && !resultDismissed) {
                if (Platform.isEnabled()) {
                    if (x > 0 && x < getWidth() && y > panelTop && y < panelTop + Platform.topHeight() + 20) {
                        if (Platform.hasTopAd()) {
                            Platform.selectTop(true);
                        }
                        Platform.selectBottom(false);
                    } else if (x > 0 && x < getWidth() && y < panelBottom && y > panelBottom - Platform.bottomHeight() - 12) {
                        if (Platform.hasBottomAd()) {
                            Platform.selectBottom(true);
                        }
                        Platform.selectTop(false);
                    } else {
                        Platform.selectTop(false);
                        Platform.selectBottom(false);
                    }
                }
                this.pointerX = x;
                this.pointerY = y;
                repaint();
                return;
            }
            this.pointerX = -100;
            this.pointerY = -100;
        }
    }

    /**
     * Touch up. During play it opens the pause menu if the pause button was pressed, or turns a
     * recorded swipe into a wall. In dialogs it acts on the button that the press's repaint
     * focused, and at the end it opens a selected Platform area.
     */
    public final void pointerReleased(int x, int y) {
        if (!sizeInvalid) {
            if (!paused && !showingPauseMenu && !showingGameOver && !showingResult) {
                if (!pauseButtonUp) {
                    showingPauseMenu = true;
                    pauseButtonUp = false;
                    if (StatusIcons.soundEnabled) {
                        midlet.soundManager.playSound('T');
                    }
                    if (StatusIcons.vibrationEnabled) {
                        midlet.display.vibrate(500);
                    }
                    repaint();
                    hideNotify();
                } else {
                    showingPauseMenu = false;
                    pauseButtonUp = true;
                }
                if (!dragging && touchStarted) {
                    // The longer swipe axis decides the wall direction
                    if (x <= startX) {
                        swipeDx = startX - x;
                    } else {
                        swipeDx = x - startX;
                    }
                    if (y <= startY) {
                        swipeDy = startY - y;
                    } else {
                        swipeDy = y - startY;
                    }
                    // Example: press at (100, 150) and release at (160, 170) give 60 > 20, so the
                    // wall is horizontal with lineDirection 1 (right). Equal lengths count as
                    // vertical.
                    if (swipeDx > swipeDy) {
                        direction = "horizontal";
                        this.lineDirection = x > startX ? 1 : 3;
                    } else {
                        direction = "vertical";
                        this.lineDirection = y > startY ? 0 : 2;
                    }
                    touchStarted = false;
                    // The construction layer is wiped and dragging set, which blocks new swipes
                    // and key launches until it clears.
                    fillLayer.fillCells(0, 0, gridWidthPixels / cellSize, gridHeightPixels / cellSize, 0);
                    dragging = true;
                    if (gridDirty) {
                        gridDirty = false;
                    }
                }
            } else if (showingPauseMenu && hoverIndex >= 0) {
                // A dialog choice is made on release with hoverIndex, which paint set when the
                // press moved pointerX and pointerY over a button.
                midlet.menu.game.onPauseChoice(hoverIndex);
                pointerX = -100;
                pointerY = -100;
                repaint();
                hoverIndex = -1;
            } else if (showingGameOver && lives < 0) {
                midlet.menu.game.onGameOverChoice(hoverIndex);
                pointerX = -100;
                pointerY = -100;
                repaint();
                hoverIndex = -1;
            } else if (showingResult && !resultDismissed) {
                midlet.menu.game.onResultChoice(hoverIndex);
                pointerX = -100;
                pointerY = -100;
                repaint();
                hoverIndex = -1;
            } else if (paused && hoverIndex == 0) {
                showNotify();
                paused = false;
                hintImageIndex = -1;
                ballHintPending = -1;
                pointerX = -100;
                pointerY = -100;
                lastItemTime = System.currentTimeMillis();
                repaint();
                hoverIndex = -1;
            }
            // A selected Platform area is opened and both selections are dropped; the bottom area
            // is checked first.
            if (Platform.isEnabled()) {
                if (Platform.isBottomSelected()) {
                    Platform.openBottom();
                    Platform.selectBottom(false);
                    Platform.selectTop(false);
                    return;
                }
                if (Platform.isTopSelected()) {
                    Platform.openTop();
                    Platform.selectBottom(false);
                    Platform.selectTop(false);
                }
            }
        }
    }

    /**
     * Creates the movement timer at most once. MovementTask runs immediately and then every 60 ms
     * until stopTimer cancels it.
     */
    private void startTimer() {
        if (timer != null) {
            return;
        }
        System.out.println("inside start timer");
        timer = new Timer();
        timer.schedule(new MovementTask(this), 0L, 60L);
    }

    /**
     * Cancels and drops the timer so that the next startTimer makes a new one, since a cancelled
     * java.util.Timer cannot take new tasks. It also parks the pointer at -100.
     */
    public final void stopTimer() {
        System.out.println("inside stop timer of main Canvas ");
        if (timer != null) {
        timer.cancel();
            timer = null;
        }
        pointerX = -100;
        pointerY = -100;
    }

    /**
     * Called when the canvas becomes visible. It restarts the menu timer when Platform is enabled,
     * and puts the focus on the bottom area during play or on the top area or first button in
     * dialogs. It restarts movement unless the pause menu is up and cancels the loading screen's
     * timer.
     */
    protected final void showNotify() {
        if (Platform.isEnabled()) {
            midlet.menu.startTimer();
            if (!paused) {
                Platform.selectBottom(true);
                hoverIndex = -2;
            }
        }
        if (showingPauseMenu || showingResult || showingGameOver) {
            if (Platform.isEnabled()) {
                if (Platform.hasTopAd()) {
                    Platform.selectBottom(false);
                    Platform.selectTop(true);
                    hoverIndex = -1;
                }
            } else {
                hoverIndex = 0;
            }
        }
        if (!showingPauseMenu && timer == null) {
            startTimer();
        }
        if (midlet.menu.loadingScreen.timer != null) {
            midlet.menu.loadingScreen.timer.cancel();
        }
    }

    /**
     * Stops movement when the canvas is hidden, or when called directly while paused or with the
     * pause menu set. A canvas still shown in normal play returns at once. Hiding during play
     * opens the pause menu, so the game comes back paused.
     */
    protected final void hideNotify() {
        if (isShown() && !paused && !showingPauseMenu) {
            return;
        }
        stopTimer();
        if (!paused && !showingResult && lives >= 0 && !showingGameOver) {
            showingPauseMenu = true;
            pauseButtonUp = false;
        }
        repaint();
        if (Platform.isEnabled()) {
            midlet.menu.stopTimer();
        }
        pointerX = -100;
        pointerY = -100;
    }

    /**
     * Stops the loading animation if a picture was loading, starts the error screen's timer with
     * the message, and makes that screen current.
     */
    private void showMessage(String message) {
        if (imageLoading) {
            imageLoading = false;
            midlet.menu.loadingScreen.stopAnimation();
        }
        midlet.errorScreen.startErrorTimer(message);
        Platform.isEnabled();
        midlet.display.setCurrent(midlet.errorScreen);
    }

    /**
     * Advances levelNumber, copies it into the level grid, clears the save request and switches to
     * the loading screen, through Platform.show when Platform is enabled.
     */
    public final void nextLevel() {
        imageLoading = true;
        levelNumber++;
        midlet.menu.game.levelGrid.currentLevel = levelNumber;
        skipRequested = false;
        rewardPending = false;
        if (Platform.isEnabled()) {
            Platform.show(midlet.menu.loadingScreen);
            return;
        }
        Platform.isEnabled();
        midlet.display.setCurrent(midlet.menu.loadingScreen);
    }

    // Loads the level picture from the local store, or else from the image feed
    public final void loadLevelImage(int level) {
        // The request carries the product id, a fixed 232*312 picture size, the level and
        // difficulty + 1.
        System.out.println(new StringBuffer("Level :").append(level).toString());
        levelImage = null;
        loadedImage = null;
        imageLoading = true;
        System.out.println("geting image");
        try {
            String url = new StringBuffer("http://feed.example/ImageApps/ImgFeed.php?Pid=").append(Platform.getProductId())
                    .append("&Imgsize=232*312&Label=").append(level).append("&Mode=").append(difficulty + 1).toString();
            String response = http.fetch(url);
            System.out.println(new StringBuffer("---------------------image----->>>>>>>>>>>>>>>>>>>>>>>>>>>>>")
                    .append(response).toString());
            // The reply's alternate URL is used when the game's playing flag is set, and the
            // normal URL otherwise. A candidate must be longer than one character after trimming
            // and begin with the http scheme; if not, imagePath keeps its old value.
            parser.parse(response);
            if (midlet.menu.game.playing) {
                if (parser.altImageUrl.trim().length() > 1 && parser.altImageUrl.trim().startsWith("http://")) {
                    imagePath = parser.altImageUrl;
                }
            } else if (parser.imageUrl.trim().length() > 1 && parser.imageUrl.trim().startsWith("http://")) {
                imagePath = parser.imageUrl;
            }
            System.out.println(new StringBuffer("new path  ").append(imagePath).toString());
            System.out.println(url);
            // notStored stays 1 until imagePath matches a saved URL, whose index goes to
            // storedIndex. The same lookup is repeated inside the try.
            int notStored = 1;
            int storedIndex = 0;
            store.load();
            System.out.println(new StringBuffer("RMS Length ").append(SaveRecord.urls.length).toString());
            for (int i = 0; i < SaveRecord.urls.length; i++) {
                System.out.println(new StringBuffer("RMS Path ").append(SaveRecord.urls[i]).toString());
                if (SaveRecord.urls[i].equals(imagePath)) {
                    storedIndex = i;
                    notStored = 0;
                    break;
                }
            }
            try {
                System.out.println(url);
                store.load();
                System.out.println(new StringBuffer("RMS Length ").append(SaveRecord.urls.length).toString());
                for (int i = 0; i < SaveRecord.urls.length; i++) {
                    System.out.println(new StringBuffer("RMS Path ").append(SaveRecord.urls[i]).toString());
                    if (SaveRecord.urls[i].equals(imagePath)) {
                        storedIndex = i;
                        notStored = 0;
                        break;
                    }
                }
                if (notStored == 0) {
                    System.out.println(new StringBuffer("RMS path ").append(SaveRecord.savedPaths[storedIndex]).toString());
                    // Stored picture: it is read from its saved file path. levelImage is set only
                    // while imageLoading is still true, and the finally closes the stream and the
                    // connection even on return.
                    FileConnection connection = (FileConnection) Connector.open(SaveRecord.savedPaths[storedIndex], Connector.READ);
                    InputStream stream = null;
                    try {
                        if (connection != null) {
                            stream = connection.openInputStream();
                        }
                        loadedImage = Image.createImage(stream);
                        if (imageLoading) {
                            levelImage = loadedImage;
                        }
                        sourceImage = loadedImage;
                        imageLoading = false;
                        System.out.println("1 image");
                        return;
                    } catch (Exception ex) {
                        // The stored file is unusable: drop the record and download again
                        store.deleteRecord(SaveRecord.recordIds[storedIndex]);
                        // Same fallback as a fresh download: fetch the reply again and load
                        // whichever URL applies. Without a usable URL the error screen is shown.
                        String retryResponse = http.fetch(url);
                        System.out.println(new StringBuffer("---------------------image----->>>>>>>>>>>>>>>>>>>>>>>>>>>>>")
                                .append(retryResponse).toString());
                        parser.parse(retryResponse);
                        if (midlet.menu.game.playing) {
                            if (parser.altImageUrl.trim().length() > 1 && parser.altImageUrl.trim().startsWith("http://")) {
                                loadedImage = null;
                                loadedImage = parser.loadImage(parser.altImageUrl);
                                sourceImage = loadedImage;
                                if (imageLoading) {
                                    levelImage = loadedImage;
                                }
                                sourceImage = loadedImage;
                                imageLoading = false;
                                return;
                            }
                            showMessage("No data found. Please try later.");
                            return;
                        }
                        if (parser.imageUrl.trim().length() > 1 && parser.imageUrl.trim().startsWith("http://")) {
                            loadedImage = null;
                            loadedImage = parser.loadImage(parser.imageUrl);
                            sourceImage = loadedImage;
                            if (imageLoading) {
                                levelImage = loadedImage;
                            }
                            sourceImage = loadedImage;
                            imageLoading = false;
                            System.out.println("2 image");
                            return;
                        }
                        System.out.println();
                        showMessage("No data found. Please try later.");
                        System.out.println("--------------No Image Found----------");
                        return;
                    } finally {
                        if (stream != null) {
                            stream.close();
                        }
                        connection.close();
                    }
                }
                // Not stored: the reply is fetched again and the picture loaded from the chosen
                // URL. levelImage is replaced only while imageLoading is still set.
                System.out.println(new StringBuffer("urllllllllllllll").append(url).toString());
                String freshResponse = http.fetch(url);
                System.out.println(new StringBuffer("---------------------image----->>>>>>>>>>>>>>>>>>>>>>>>>>>>>")
                        .append(freshResponse).toString());
                parser.parse(freshResponse);
                if (midlet.menu.game.playing) {
                    if (parser.altImageUrl.trim().length() > 1 && parser.altImageUrl.trim().startsWith("http://")) {
                        loadedImage = null;
                        loadedImage = parser.loadImage(parser.altImageUrl);
                        sourceImage = loadedImage;
                        if (imageLoading) {
                            levelImage = loadedImage;
                        }
                        sourceImage = loadedImage;
                        imageLoading = false;
                        return;
                    }
                    showMessage("No data found. Please try later.");
                    return;
                }
                if (parser.imageUrl.trim().length() > 1 && parser.imageUrl.trim().startsWith("http://")) {
                    loadedImage = null;
                    loadedImage = parser.loadImage(parser.imageUrl);
                    sourceImage = loadedImage;
                    if (imageLoading) {
                        levelImage = loadedImage;
                    }
                    sourceImage = loadedImage;
                    imageLoading = false;
                    System.out.println("3 image");
                    return;
                }
                showMessage("No data found. Please try later.");
                System.out.println("--------------No Image Found----------");
                return;
            } catch (Exception ex) {
                // Any failure here, whether in the network, in parsing or in decoding, ends in the
                // error screen.
                showMessage("No data found. Please try later.");
                return;
            }
        } catch (Exception ex) {
            showMessage("No data found. Please try later.");
            return;
        }
    }
}

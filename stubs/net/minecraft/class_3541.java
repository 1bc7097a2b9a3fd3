// Stand-in for Minecraft 1.21.1's SimplexNoiseSampler (net.minecraft.util.math.noise), for building and running the mod without the game.
// Our own 2D simplex noise on a skewed triangle grid, seeded from the given random.
package net.minecraft;

public class class_3541 {
    private static final double SQRT_3 = Math.sqrt(3.0);
    private static final double SKEW = 0.5 * (SQRT_3 - 1.0);
    private static final double UNSKEW = (3.0 - SQRT_3) / 6.0;

    /** The 12 edge directions of a cube; only x and y are used in 2D. */
    private static final int[][] GRADIENTS = {
        {1, 1, 0}, {-1, 1, 0}, {1, -1, 0}, {-1, -1, 0},
        {1, 0, 1}, {-1, 0, 1}, {1, 0, -1}, {-1, 0, -1},
        {0, 1, 1}, {0, -1, 1}, {0, 1, -1}, {0, -1, -1}
    };

    private final int[] permutation = new int[256];
    private final double originX;
    private final double originY;

    public class_3541(class_5819 random) {
        originX = random.method_43058() * 256.0;
        originY = random.method_43058() * 256.0;
        for (int i = 0; i < 256; i++) {
            permutation[i] = i;
        }
        for (int i = 0; i < 256; i++) {
            int j = i + random.method_43048(256 - i);
            int swap = permutation[i];
            permutation[i] = permutation[j];
            permutation[j] = swap;
        }
    }

    private int perm(int index) {
        return permutation[index & 255];
    }

    private static double corner(int gradient, double dx, double dy) {
        double falloff = 0.5 - dx * dx - dy * dy;
        if (falloff < 0.0) {
            return 0.0;
        }
        falloff *= falloff;
        int[] g = GRADIENTS[gradient];
        return falloff * falloff * (g[0] * dx + g[1] * dy);
    }

    /** 2D simplex noise at (x, y), roughly in [-1, 1]. */
    public double method_15433(double x, double y) {
        x += originX;
        y += originY;

        // Which skewed cell are we in?
        double s = (x + y) * SKEW;
        int i = (int) Math.floor(x + s);
        int j = (int) Math.floor(y + s);
        double t = (i + j) * UNSKEW;
        double x0 = x - (i - t);
        double y0 = y - (j - t);

        // Lower or upper triangle of the cell.
        int i1 = x0 > y0 ? 1 : 0;
        int j1 = 1 - i1;

        double x1 = x0 - i1 + UNSKEW;
        double y1 = y0 - j1 + UNSKEW;
        double x2 = x0 - 1.0 + 2.0 * UNSKEW;
        double y2 = y0 - 1.0 + 2.0 * UNSKEW;

        int g0 = perm(i + perm(j)) % 12;
        int g1 = perm(i + i1 + perm(j + j1)) % 12;
        int g2 = perm(i + 1 + perm(j + 1)) % 12;

        double n = corner(g0, x0, y0) + corner(g1, x1, y1) + corner(g2, x2, y2);
        return 70.0 * n;
    }
}

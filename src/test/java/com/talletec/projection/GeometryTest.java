/*
 * Checks that Vertex rotations return new vertices and that Cube's faces trace its edges.
 */
package com.talletec.projection;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class GeometryTest {

	static void assertVertex(float x, float y, float z, Vertex v) {
		assertEquals(x, v.x, 1e-6f);
		assertEquals(y, v.y, 1e-6f);
		assertEquals(z, v.z, 1e-6f);
	}

	@Test
	public void rotationsAtNinetyDegreesLeaveTheOriginalUnchanged() {
		Vertex v = new Vertex(1, 2, 3);
		// A cosine of 0 and sine of 1 make a quarter turn, so each axis swap is exact.
		assertVertex(1, -3, 2, v.rotateX(0, 1));
		assertVertex(3, 2, -1, v.rotateY(0, 1));
		assertVertex(1, 2, 3, v);
	}

	@Test
	public void facesTraceAllTwelveEdgesInPerimeterOrder() {
		Cube cube = new Cube();
		Set<Set<Vertex>> edges = new HashSet<>();
		for (int f = 0; f < cube.getFaceCount(); f++) {
			for (int i = 0; i < 4; i++) {
				Vertex a = cube.getFaceVertex(f, i), b = cube.getFaceVertex(f, (i + 1) % 4);
				// Corners joined by an edge differ in one coordinate alone.
				int differ = (a.x != b.x ? 1 : 0) + (a.y != b.y ? 1 : 0) + (a.z != b.z ? 1 : 0);
				assertEquals(1, differ);
				// Unordered pairs let the two faces sharing an edge count it once: six faces' 24
				// sides make 12 edges.
				edges.add(Set.of(a, b));
			}
		}
		assertEquals(12, edges.size());
	}
}

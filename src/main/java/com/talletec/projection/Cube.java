package com.talletec.projection;

public class Cube {

	private final Vertex vertices[];

	private final int faces[][];

	/**
	 * Constructor: cube made with 4 faces
	 ***********************************************************/
	public Cube() {

		this.vertices = new Vertex[8];

		// These four faces (x=1, y=1, x=-1, y=-1) already trace all 12 cube edges, four of them
		// twice.
		this.faces = new int[4][];

		// -- Make the 8 points for the corner vertices of the cube.
		this.vertices[0] = new Vertex(1.0f, 1.0f, 1.0f);

		this.vertices[1] = new Vertex(1.0f, 1.0f, -1.0f);

		this.vertices[2] = new Vertex(1.0f, -1.0f, -1.0f);

		this.vertices[3] = new Vertex(1.0f, -1.0f, 1.0f);

		this.vertices[4] = new Vertex(-1.0f, -1.0f, 1.0f);

		this.vertices[5] = new Vertex(-1.0f, -1.0f, -1.0f);

		this.vertices[6] = new Vertex(-1.0f, 1.0f, -1.0f);

		this.vertices[7] = new Vertex(-1.0f, 1.0f, 1.0f);

		// 0, 1, 2, 3

		int face1[] = new int[4];
		
		// Each face lists its corners in perimeter order, since onDraw joins them as a closed loop
		// 1-2-3-4-1.
		face1[0] = 0;
		face1[1] = 1;
		face1[2] = 2;
		face1[3] = 3;
		
		this.faces[0] = face1;
		
		// 0, 1, 6, 7
		
		int face2[] = new int[4];
		
		face2[0] = 0;
		face2[1] = 1;
		face2[2] = 6;
		face2[3] = 7;
		
		this.faces[1] = face2;

		// 6, 7, 4, 5
		
		this.faces[2] = new int[] { 6, 7, 4, 5 };

		// 4, 5, 2, 3

		this.faces[3] = new int[] { 4, 5, 2, 3 };
	}

	/**
	 * Get the face count for the cube
	 * @return
	 */
	public final int getFaceCount()
	{
		return this.faces.length;
	}
	
	/**
	 * Return the vertex at index i of face f
	 * @param f
	 * @param i
	 * @return
	 */
	public final Vertex getFaceVertex(int f, int i)
	{
		// f must be below getFaceCount() and i below 4.
		return this.vertices[this.faces[f][i]];
	}
}
